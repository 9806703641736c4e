/*
 * Main screen activity that polls the stove through MeltaraProxy while visible and receives each
 * result through the listener interfaces it implements. onCreate shows a progress view. onStart
 * resets the first-fetch flag and launches the data, alarm, schedule, eco-silence and thermostat
 * requests, and onStop cancels the fetch timer. The first fetch result, whether success or error,
 * hides the progress view. Results are written onto the shared MeltaRaApp.currentDevice, which is
 * saved where noted. onResume checks that device, creating an empty one and alerting when it is
 * missing.
 */
package com.meltara.meltara

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.databinding.ActivityMainBinding
import com.meltara.meltara.listener.proxy.EcoSilenceListener
import com.meltara.meltara.listener.proxy.FetchAlarmsRequestListener
import com.meltara.meltara.listener.proxy.FetchDataRequestListener
import com.meltara.meltara.listener.proxy.GetMoreDataRequestListener
import com.meltara.meltara.listener.proxy.GetScheduleActiveListener
import com.meltara.meltara.listener.proxy.ThermostatOnOffListener
import com.meltara.meltara.models.EcoSilenceResponse
import com.meltara.meltara.models.FetchAlarmsResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.models.MoreDataResponse
import com.meltara.meltara.models.ThermostatOnOffResponse
import com.meltara.meltara.proxy.ACSService
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.proxy.ResultHandler
import com.meltara.meltara.ui.base.BaseActivity
import com.meltara.meltara.ui.help.HelpActivity
import com.meltara.meltara.ui.moredata.MoreDataActivity
import com.meltara.meltara.ui.schedule.ScheduleActivity
import com.meltara.meltara.ui.settings.SettingsActivity

class MainActivity : BaseActivity(),
    FetchDataRequestListener, GetMoreDataRequestListener, FetchAlarmsRequestListener, GetScheduleActiveListener, EcoSilenceListener, ThermostatOnOffListener {

    /**
     * Assigned in onCreate; as a lateinit, reading it earlier would throw.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * True until the first fetch result arrives. onStart sets it back to true, so each return to
     * the foreground hides the progress view once.
     */
    private var isFirstFetchData = true
    /**
     * Set when the user presses OK on an alarm dialog and cleared when a poll reports no alarm. A
     * still-active alarm therefore does not reopen after it is acknowledged, but an alarm that
     * clears and comes back is shown again.
     */
    private var alarmShown: Boolean = false

    /**
     * Only these four control operations show progress. Polling reads such as fetchData return
     * false, so repeated polls never block the screen.
     */
    override fun shouldShowProgress(operation: Operations): Boolean {
        return when(operation) {
            Operations.setPower, Operations.setTemperature, Operations.controlMode, Operations.onOff -> true
            else -> false
        }
    }

    /**
     * A non-null code is used as a string resource id for the dialog message. A null code means no
     * active alarm and re-arms the dialog.
     */
    override fun showAlarms(withCode: Int?) {
        withCode?.let {
            if (!alarmShown) {
                runOnUiThread {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.alarms_title)
                        .setMessage(getString(it))
                        .setPositiveButton(R.string.ok_button) { dialog, _ ->
                            alarmShown = true
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        } ?: run {
            alarmShown = false
        }
    }

    /**
     * Starts every read for the main screen. The fetchData request is the only one given this
     * activity as a context argument.
     */
    private fun launchFetchData() {
        Log.d("TAG", "launchFetchData------------------")
        MeltaraProxy.fetchData(this, this)
        MeltaraProxy.fetchAlarms(this)
        MeltaraProxy.getScheduleActive(this)
        MeltaraProxy.getEcoSilence(this)
        // Without a device there is nothing to check; onResume creates an empty one.
        if (MeltaRaApp.currentDevice != null) launchCheckACS()

        // The thermostat request runs even without a current device. Its result is applied only to
        // a device that exists.
        MeltaraProxy.getThermostatOnOff(this@MainActivity)
    }

    private fun stopFetchData() {
        MeltaraProxy.cancelFetchDataTimer()
    }

    /**
     * Handles three states of isACS. True fetches consignas and sensores, and each one updates the
     * device and saves it. False does nothing. Null probes with checkACS. All failures are ignored
     * silently.
     */
    private fun launchCheckACS() {
        Log.d("TAG", "launchCheckACS")
        MeltaRaApp.currentDevice?.isACS?.let {
            if (it) {
                Log.d("TAG", "launchCheckACS es true, pidiendo las consignas")
                ACSService.getConsignas(object: ResultHandler<Map<String, String>> {
                    override fun onSuccess(data: Map<String, String>?) {
                        data?.let {
                            Log.d("TAG", "ACSService.getConsignas success, actualizamos consignas $it")
                            MeltaRaApp.currentDevice?.updateConsignas(it)
                            MeltaRaApp.saveDevices(this@MainActivity)
                        }
                    }

                    override fun onFailure(message: String?) {
                    }

                })
                ACSService.getSensores(object: ResultHandler<Map<String, String>> {
                    override fun onSuccess(data: Map<String, String>?) {
                        data?.let {
                            Log.d("TAG", "ACSService.getSensores success, actualizamos sensores $it")
                            MeltaRaApp.currentDevice?.updateSensores(it)
                            MeltaRaApp.saveDevices(this@MainActivity)
                        }
                    }

                    override fun onFailure(message: String?) {
                    }

                })
            }
        } ?: run {
            Log.d("TAG", "launchCheckACS, checking ACS porque es null")
            // Stores the probe result so later calls take the true or false branch and do not
            // probe again. A true result also fetches tipoEsquema.
            ACSService.checkACS(object: ResultHandler<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    data?.let {
                        MeltaRaApp.currentDevice?.isACS = it
                        if (it) {
                            ACSService.getTipoEsquema(object: ResultHandler<Int> {
                                override fun onSuccess(data: Int?) {
                                    data?.let { esquema ->
                                        MeltaRaApp.currentDevice?.tipoEsquema = esquema
                                    }
                                }

                                override fun onFailure(message: String?) {
                                }

                            })
                        }

                        // Runs fetchData again once the ACS status is known, whether it came back
                        // true or false.
                        MeltaraProxy.fetchData(this@MainActivity, this@MainActivity)
                    }
                }

                override fun onFailure(message: String?) {
                }

            })
        }
    }

    /**
     * Passes a non-null response to update and only hides the progress view on the first result. A
     * null response still counts as that first result.
     */
    override fun onFetchDataSuccess(response: FetchDataResponse?) {
        response?.let { update(it) }
        if (isFirstFetchData) {
            isFirstFetchData = false
            forceHideProgress()
        }
    }

    override fun onGetMoreDataSuccess(data: MoreDataResponse) {
        // Assumes a current device exists; the !! throws if it is null. The new moreData value is
        // saved right away.
        MeltaRaApp.currentDevice!!.moreData = data.value
        MeltaRaApp.saveDevices(this)
    }
    override fun onGetMoreDataError(data: String) {

    }
    override fun onFetchAlarmsSuccess(response: FetchAlarmsResponse?) {
        response?.let { update(it) }
    }
    override fun onFetchAlarmsError(error: String?) {

    }
    /**
     * The first error also ends the initial progress state. Every error shows a long toast, posted
     * to the UI thread because the callback may arrive on another thread.
     */
    override fun onFetchDataError(context: Context, errorResId: Int) {
        if (isFirstFetchData) {
            isFirstFetchData = false
            forceHideProgress()
        }
        runOnUiThread {
            Toast.makeText(context, context.getString(errorResId), Toast.LENGTH_LONG).show()
        }
    }

    override fun onGetScheduleActiveError(data: String) {

    }

    override fun onGetScheduleActiveOk(data: Boolean) {
        updateScheduleActive(data)
    }

    /**
     * Progress is shown here and stays up until onFetchDataSuccess or onFetchDataError runs for
     * the first time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressView()
        showProgress()

        setSupportActionBar(binding.toolbar)
        // The listener always returns true, so the tapped item is marked selected even when its id
        // matches no branch.
        binding.bottomNavView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_settings -> startActivity(Intent(this, SettingsActivity::class.java))
                R.id.navigation_help -> startActivity(Intent(this, HelpActivity::class.java))
                R.id.navigation_more_data -> startActivity(Intent(this, MoreDataActivity::class.java))
                R.id.navigation_schedule -> startActivity(Intent(this, ScheduleActivity::class.java))
            }
            true
        }
        setDrawerLayout(binding.drawerLayout)
        configureNavigationView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Cancels the fetch timer before starting again and resets the flag, so the first result after
     * each start hides the progress view.
     */
    override fun onStart() {
        super.onStart()
        MeltaraProxy.cancelFetchDataTimer()
        isFirstFetchData = true
        launchFetchData()
    }

    override fun onStop() {
        super.onStop()
        stopFetchData()
    }

    /**
     * onStart runs before this. With no device, launchFetchData has already skipped the ACS check,
     * and the empty device created here is still followed by the invalid address alert.
     */
    override fun onResume() {
        super.onResume()
        MeltaRaApp.currentDevice?.let {
            if (it.isValid()) {
                if (it.alias.isNullOrBlank()) {
                    supportActionBar?.title = getString(R.string.app_name)
                } else {
                    // The title shows the app name plus the alias, or only the app name when the
                    // alias is null or blank.
                    supportActionBar?.title = "${getString(R.string.app_name)} - ${it.alias}"
                }
            } else {
                forceHideProgress()
                showAlert(getString(R.string.error_title), getString(R.string.invalid_ip))
            }
        } ?: run {
            MeltaRaApp.createEmptyDevice(this)
            forceHideProgress()
            showAlert(getString(R.string.error_title), getString(R.string.invalid_ip))
        }
    }

    override fun onMenuClicked() {
        // The drawer opens from the end edge, which is the right side in left-to-right layouts.
        drawerLayout.openDrawer(GravityCompat.END)
    }

    /**
     * ecoSilence is only updated when errorGet is exactly 0. A null or non-zero errorGet leaves
     * the stored value unchanged.
     */
    override fun onEcoSilenceSuccess(data: EcoSilenceResponse) {
        data.errorGet?.let {
            if (it == 0) {
                MeltaRaApp.currentDevice?.ecoSilence = data.active
            }
        }
    }

    override fun onEcoSilenceError(data: String) {
        MeltaRaApp.currentDevice?.ecoSilence = null // Reset the status if an error occurs
    }

    /**
     * The device is only updated when error is 0 and onOff is present. Refreshing only when the
     * value differs means a repeated poll with the same state does not trigger refreshStoveStatus.
     */
    override fun onThermostatOnOff(response: ThermostatOnOffResponse?) {
        response?.let { thermostatResponse ->
            if (thermostatResponse.error == 0) {
                // Only update if ON_OFF is present in the response
                thermostatResponse.onOff?.let { currentValue ->
                    // Check if value changed before updating
                    if (MeltaRaApp.currentDevice?.termostatoOnOff != currentValue) {
                        MeltaRaApp.currentDevice?.termostatoOnOff = currentValue
                        
                        // Refresh UI to update stove status
                        MeltaRaApp.refreshStoveStatus()
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, so the last known termostatoOnOff stays in place.
     */
    override fun onThermostatError(response: String?) {
    }
}
