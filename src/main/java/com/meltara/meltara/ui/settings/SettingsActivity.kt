/*
 * Edits the selected device's serial, key, IP address, alias and netY value, and finds where that
 * device can be reached. Each edited field is written straight into MeltaRaApp.currentDevice and
 * saved, and the proxy's fetch timer is cancelled. The autodiscover button goes through
 * saveAndExitAction, which picks one of three paths: a manual IP, a host built from the netY
 * value, or a remote lookup through fetchExternalIP. A separate subnet scan path runs
 * startScanning, which fills possibleIPs; checkPossibleIPs and checkIsMeltaraProduct then test the
 * candidates one at a time through proxy callbacks until autodiscoverFinished reports the result
 * on the UI thread.
 */
package com.meltara.meltara.ui.settings

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.afterTextChanged
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.databinding.ActivitySettingsBinding
import com.meltara.meltara.listener.proxy.FetchDataRequestListener
import com.meltara.meltara.listener.proxy.FetchExternalIPListener
import com.meltara.meltara.models.DeviceModel
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseActivity
import java.net.InetAddress
import kotlin.concurrent.thread

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding
    /**
     * Holds the device whose values fill the fields; it is reloaded from MeltaRaApp on every
     * resume, but the listeners write to MeltaRaApp.currentDevice directly.
     */
    private lateinit var currentDevice: DeviceModel
    private lateinit var wifiManager: WifiManager
    /**
     * Starts false, so the screen opens in netY mode; only the manual button flips it.
     */
    private var manual = false
    val TAG = "SettingsActivity"
    /**
     * Candidate hosts found by the scan thread, consumed from the front by checkPossibleIPs until
     * one answers or the list is empty.
     */
    private val possibleIPs = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true);
        setDrawerLayout(binding.drawerLayout)
        configureNavigationView()
        configureTextFields()
        configureIPFields(manual)
        // Each click toggles between the manual IP field and the netY field.
        binding.manual.setOnClickListener {
            manual = !manual
            configureIPFields(manual)
        }
        binding.autodiscover.setOnClickListener {
            saveAndExitAction()
        }
        binding.clearCache.setOnClickListener {
            // Clears WebView storage and cookies for every site, then flushes the cookie store so
            // the removal is persisted.
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            showAlert(getString(R.string.info_title), getString(R.string.ok_button))
        }
        // Used only by startScanning to read the DHCP gateway.
        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
    }

    override fun onResume() {
        super.onResume()
        // Throws if no device is selected, so this screen needs MeltaRaApp.currentDevice set
        // before it resumes.
        currentDevice = MeltaRaApp.currentDevice!!
        populateTextFields()
    }

    private fun configureTextFields() {
        // Each listener saves all devices and cancels the fetch timer after every change, so an
        // edit takes effect at once without a separate save step.
        binding.serialValue.afterTextChanged {
            MeltaRaApp.currentDevice!!.serialNumber = it
            MeltaRaApp.saveDevices(this)
            MeltaraProxy.cancelFetchDataTimer()
        }
        binding.keyValue.afterTextChanged {
            MeltaRaApp.currentDevice!!.password = it
            MeltaRaApp.saveDevices(this)
            MeltaraProxy.cancelFetchDataTimer()
        }
        binding.ipValue.afterTextChanged {
            // An emptied field, as entering manual mode leaves it, keeps the stored address.
            if (it.isEmpty()) return@afterTextChanged
            MeltaRaApp.currentDevice!!.ipAddress = it
            MeltaRaApp.saveDevices(this)
            MeltaraProxy.cancelFetchDataTimer()
        }
        binding.aliasValue.afterTextChanged {
            // The alias is stored trimmed, so "  Kitchen " is saved as "Kitchen".
            MeltaRaApp.currentDevice!!.alias = it.trim()
            MeltaRaApp.saveDevices(this)
            MeltaraProxy.cancelFetchDataTimer()
        }
        // netY has no listener; it is stored only when saveAndExitAction accepts its format.
        binding.netYValue.isEnabled = true
    }

    private fun populateTextFields() {
        binding.serialValue.setText(currentDevice.serialNumber)
        binding.keyValue.setText(currentDevice.password)
        binding.ipValue.setText(currentDevice.ipAddress)
        binding.netYValue.setText(currentDevice.netY)
        binding.aliasValue.setText(currentDevice.alias)
    }

    /**
     * The two modes are exclusive: manual shows the IP field and hides netY, and the other mode
     * does the reverse. The button text names the mode a click switches to.
     */
    private fun configureIPFields(manual: Boolean) {
        if (manual) {
            binding.ipLabel.visibility = View.VISIBLE
            binding.ipValue.visibility = View.VISIBLE
            binding.mandatoryLabelIp.visibility = View.VISIBLE
            binding.ipValue.isEnabled = true
            // Entering manual mode starts with an empty IP field; the stored address stays until
            // another is typed.
            binding.ipValue.setText("")
            binding.manual.text =
                getString(R.string.automatic_configuration)
            binding.netYLabel.visibility = View.GONE
            binding.netYValue.visibility = View.GONE
        } else {
            binding.ipLabel.visibility = View.GONE
            binding.ipValue.visibility = View.GONE
            binding.mandatoryLabelIp.visibility = View.GONE
            binding.ipValue.isEnabled = false
            binding.manual.text =
                getString(R.string.manual_configuration)
            binding.netYLabel.visibility = View.VISIBLE
            binding.netYValue.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including after the finish calls below, so the product model follows
        // whatever address was just saved.
        updateProductModel()
    }

    private fun updateProductModel() {
        MeltaRaApp.updateProductModel(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMenuClicked() {
        super.onMenuClicked()
    }

    override fun showAlert(title: String, message: String) {
        // Proxy callbacks can arrive after finish(), so alerts are dropped while the activity is
        // finishing.
        if (!isFinishing)
            super.showAlert(title, message)
    }

    override fun shouldShowProgress(operation: Operations): Boolean {
        // Returning false for every operation leaves progress display to this screen's own
        // showProgress and hideProgress calls.
        return false
    }

    // Probes every host of the gateway's /24 subnet and then checks the reachable ones
    private fun startScanning() {
        showProgress()
        // Runs on a worker thread because each isReachable call can block for up to 300 ms, and
        // 254 hosts (1 to 254) can add up to about 76 seconds.
        thread {
            val gateway = wifiManager.dhcpInfo.gateway
            val subnet = getSubnetAddress(gateway)
            // A gateway of 0 formats as "0.0.0", meaning no DHCP gateway is known, and the scan is
            // reported as not found.
            if (subnet != "0.0.0") {
                for (address in 1 until 255) {
                    val testIP = "$subnet.$address"
                    Log.d(TAG, "Trying ip: $testIP")
                    try {
                        val testAddress = InetAddress.getByName(testIP)
                        val reachable: Boolean = testAddress.isReachable(300)
                        if (reachable) {
                            possibleIPs.add(testIP)
                        }
                    } catch (error: Exception) {
                        error.printStackTrace()
                        Log.i("Error: ", error.localizedMessage ?: "")
                    }
                }
                Log.i(TAG, "Posibles IPs en la red: $possibleIPs")
                checkPossibleIPs()
            } else {
                this.autodiscoverFinished(false)
            }
        }
    }

    private fun getSubnetAddress(address: Int): String {
        // DHCP addresses are stored low byte first, so a gateway of 0x0101A8C0 gives 0xC0=192,
        // 0xA8=168 and 0x01=1, that is "192.168.1"; the fourth byte is dropped to leave the /24
        // prefix.
        return String.format(
            "%d.%d.%d",
            address and 0xff,
            address shr 8 and 0xff,
            address shr 16 and 0xff
        )
    }

    fun checkPossibleIPs() {
        // Removing the head means each candidate is tried once and in scan order; the callbacks
        // below call back here until a match is found or the list runs out.
        if (possibleIPs.isEmpty()) {
            this.autodiscoverFinished(false)
        } else {
            checkIsMeltaraProduct(possibleIPs.removeAt(0))
        }
    }

    private fun checkIsMeltaraProduct(possibleIp: String) {
        Log.i(TAG, "checkIsEstufa: $possibleIp")
        MeltaraProxy.fetchData(
            this,
            possibleIp,
            object : FetchDataRequestListener {
                override fun onFetchDataSuccess(fetchData: FetchDataResponse?) {
                    fetchData?.let {
                        // An error of 0 marks the host as the device; the address is set in memory
                        // but is not saved here. Any other code moves on to the next candidate.
                        if (it.error == 0) {
                            MeltaRaApp.currentDevice!!.ipAddress = possibleIp
                            autodiscoverFinished(true)
                        } else {
                            checkPossibleIPs()
                        }
                    }
                }

                override fun onFetchDataError(context: Context, stringId: Int) {
                    Log.e(TAG, "Error en checkIsEstufa: " + context.getString(stringId))
                    checkPossibleIPs()
                }
            }
        )
    }

    fun autodiscoverFinished(found: Boolean) {
        // Called from the scan thread or from proxy callbacks, so the UI work is moved onto the
        // main thread.
        runOnUiThread {
            hideProgress()
            if (found) {
                showAlert(
                    getString(R.string.info_title), String.format(
                        getString(R.string.found_stove_info),
                        MeltaRaApp.currentDevice!!.ipAddress
                    )
                )
            } else {
                showAlert(getString(R.string.info_title), getString(R.string.not_found_stove_info))
            }
        }
    }

    private fun saveAndExitAction() {
        // The elvis operator binds tighter than the comparison, so a null text counts as length 0
        // and fails the check.
        if (binding.serialValue.text?.length ?: 0 > 0 && binding.keyValue.text?.length ?: 0 > 0) {
            // Manual mode with a typed IP takes priority and skips both netY and the remote
            // lookup.
            if (manual && binding.ipValue.text?.length ?: 0 > 0) {
                showProgress()
                MeltaRaApp.currentDevice!!.ipAddress = binding.ipValue.text.toString()
                MeltaRaApp.saveDevices(this)
                MeltaraProxy.cancelFetchDataTimer()
                hideProgress()
                finish()
                return
            }
            // An empty netY falls back to the remote lookup by serial and key.
            if (binding.netYValue.text?.length == 0) {
                this.meltaraAction()
            } else {
                val validationString = binding.netYValue.text.toString()
                val regex = NetYFormat.regex
                if (regex.matches(validationString)) {
                    MeltaRaApp.currentDevice!!.netY = validationString
                    MeltaRaApp.saveDevices(this)
                    // Only the first and third regex groups are used. For example, an id of "7"
                    // and a port of "8080" give "easynet7.stovevendor.example:8080".
                    val (id, _, portNumber) = regex.find(validationString)!!.destructured
                    val hostAddress = "easynet$id.stovevendor.example:$portNumber"
                    // This runs from a click handler already on the UI thread, so the block runs
                    // immediately.
                    runOnUiThread {
                        MeltaRaApp.currentDevice!!.ipAddress = hostAddress
                        MeltaRaApp.saveDevices(this)
                        MeltaraProxy.cancelFetchDataTimer()
                        finish()
                    }
                } else {
                    showAlert(getString(R.string.error_title), getString(R.string.netY_format_error))
                }
            }

        } else {
            showAlert(getString(R.string.error_title), getString(R.string.autodiscover_params))
        }
    }

    private fun meltaraAction() {
        // Repeats the serial and key check because the lookup sends both values.
        if (binding.serialValue.text?.length ?: 0 > 0 && binding.keyValue.text?.length ?: 0 > 0) {
            showProgress()
            MeltaraProxy.fetchExternalIP(
                "https://stovevendorhome.example/es/user",
                binding.serialValue.text.toString(),
                binding.keyValue.text.toString(),
                object : FetchExternalIPListener {
                    override fun onFetchExternalIPSuccess(ipAddress: String) {
                        runOnUiThread {
                            hideProgress()
                            binding.ipValue.setText(ipAddress)
                            MeltaRaApp.currentDevice!!.ipAddress = ipAddress
                            // Clears netY so the stored device keeps only the address found by the
                            // lookup.
                            MeltaRaApp.currentDevice!!.netY = ""
                            MeltaRaApp.saveDevices(this@SettingsActivity)
                            MeltaraProxy.cancelFetchDataTimer()
                            finish()
                        }
                    }

                    override fun onFetchExternalIPError(error: String?) {
                        runOnUiThread {
                            hideProgress()
                            // A null error is concatenated as the text "null".
                            showAlert(
                                getString(R.string.error_title),
                                getString(R.string.autodiscover_error)
                                        + ": "
                                        + error)
                        }
                    }
                })
        } else {
            showAlert(getString(R.string.error_title), getString(R.string.autodiscover_params))
        }
    }
}
