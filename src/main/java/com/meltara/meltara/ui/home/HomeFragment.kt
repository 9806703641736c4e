package com.meltara.meltara.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.Constants
import com.meltara.meltara.constants.OperationMode
import com.meltara.meltara.constants.StoveONOFF
import com.meltara.meltara.databinding.FragmentHomeBinding
import com.meltara.meltara.listener.proxy.ChangeModeRequestListener
import com.meltara.meltara.listener.proxy.EcoSilenceListener
import com.meltara.meltara.listener.proxy.ErrorCodeRequestListener
import com.meltara.meltara.listener.proxy.GetMoreDataRequestListener
import com.meltara.meltara.models.DeviceModel
import com.meltara.meltara.models.EcoSilenceResponse
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.models.MoreDataResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseActivity
import com.meltara.meltara.ui.base.BaseFragment
import com.meltara.meltara.ui.home.acs.ACSFragment
import com.meltara.meltara.ui.home.power.PowerFragment
import com.meltara.meltara.ui.home.temperature.TemperatureFragment
import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate

/**
 * Home screen around a nested nav host that shows the power, temperature or ACS child screen, and
 * receives the results of on/off, mode change and eco silence requests.
 */
class HomeFragment : BaseFragment(), ErrorCodeRequestListener, ChangeModeRequestListener, EcoSilenceListener {

    lateinit var binding: FragmentHomeBinding
    /**
     * Defaults to OFF until update() reads a value. It is also flipped locally when an on/off
     * request succeeds.
     */
    private var latestStatus: StoveONOFF = StoveONOFF.OFF
    private var timer: Timer? = null
    /**
     * Null means the last navigation did not go to PowerFragment. ACS and temperature navigation
     * reset it, so the next navigateToPower navigates again.
     */
    private var latestPowerReadOnly: Boolean? = null
    /**
     * Starts true, so the first blink tick shows red.
     */
    var timerRed: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        binding = FragmentHomeBinding.bind(view)

        // Setup OnClickListeners
        binding.homeOnoff.setOnClickListener { toggleOnOff() }
        binding.toggleMode.setOnClickListener { toggle() }
        binding.toggleAcs.setOnClickListener { toggleACS() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Extra data is fetched only while the device model is unknown. On success it is stored on
        // the device, with its model, and the screen and its drawer are redrawn with the cached status.
        if (MeltaRaApp.currentDevice?.model.isNullOrEmpty()) {
            MeltaraProxy.getMoreData(object : GetMoreDataRequestListener {
                override fun onGetMoreDataSuccess(response: MoreDataResponse) {
                    MeltaRaApp.currentDevice?.moreData = response.value
                    activity?.let { MeltaRaApp.updateProductModel(it) }
                    MeltaRaApp.stoveStatus?.let {
                        (activity as? BaseActivity)?.update(it)
                    }
                }

                override fun onGetMoreDataError(response: String) {}
            })
        }

        // We set fragment with last stove status if there is one
        MeltaRaApp.stoveStatus?.let {
            updateUI(it)
        }
    }

    override fun onDestroyView() {
        // The blink timer ticks on its own thread; none may run once the view is gone. The next
        // status on a new view blinks again.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun update(data: FetchDataResponse, scheduleActive: Boolean) {
        data.onOff?.let {
            // Any onOff value other than ON's raw value counts as OFF.
            this.latestStatus = if (it == StoveONOFF.ON.rawValue) StoveONOFF.ON else StoveONOFF.OFF
        }
        data.state?.let {
            updateButtonIcon(it.toInt())
        }
        updateUI(data)
    }

    private fun updateButtonIcon(state: Int) {
        // Each state code maps to a button colour. Codes not listed fall back to cyan.
        val icon = when (state) {
            -20, 0, 8, 11 -> R.drawable.ic_power_button_red
            -4, -3 -> R.drawable.ic_power_button_orange
            1, 2, 3, 4, 10 -> R.drawable.ic_power_button_yellow

            5, 6, 9, 19 -> R.drawable.ic_power_button_cyan
            7 -> R.drawable.ic_power_button_green
            in 21..30 -> R.drawable.ic_power_button_cyan
            20 -> R.drawable.ic_power_button_marine_blue

            else -> R.drawable.ic_power_button_cyan
        }
        requireActivity().runOnUiThread {
            binding.homeOnoff.setImageResource(icon)


            // States 8 and 11 blink red and yellow once a second. Any other state cancels the
            // blink so the steady icon set above stays.
            if (state == 8 || state == 11) {
                // The previous timer is cancelled first so two timers never toggle the icon at
                // once.
                timer?.cancel()
                timer = Timer("default", false).also { timer ->
                    timer.scheduleAtFixedRate(0, 1000) {
                        // Call function every 1 second
                        requireActivity().runOnUiThread {
                            // Ticks run on the timer thread, so the icon change is posted to the
                            // UI thread.
                            if (timerRed) {
                                timerRed = false
                                binding.homeOnoff.setImageResource(R.drawable.ic_power_button_red)
                            } else {
                                timerRed = true
                                binding.homeOnoff.setImageResource(R.drawable.ic_power_button_yellow)
                            }
                        }
                    }
                }
            } else {
                timer?.cancel()
            }

        }
    }

    private fun toggleOnOff() {

        // We have declared the alert dialog builder object with our activity context
        val alarmDescription = Constants.codAlarms[MeltaRaApp.lastAlarm]
        val builder = AlertDialog.Builder(requireActivity())

        if (alarmDescription != null) {

            // Now, using builder variable, we are setting a message using setMessage() method
            builder.setMessage(getString(alarmDescription))

                // We can set title to the AlertDialog using setTitle method
                .setTitle(getString(R.string.alarms_title))

                // Now we are going to add ok button to our alert dialog using setPositiveButton method,
                // It accepts 2 parameters, first one is the button title and second one is DialogInterface.OnClickListener.
                .setPositiveButton(R.string.ok_button) { dialog, which ->

                    // by clicking ok, these lines will be executed to dismiss the alert dialog
                    dialog.dismiss()
                }

            // Finally, create an alert dialog and show it
            builder.create().show()

            return

        }

        // Now, using builder variable, we are setting a message using setMessage() method
        builder.setMessage(R.string.confirm_message)

            // Now we are going to add ok button to our alert dialog using setPositiveButton method,
            // It accepts 2 parameters, first one is the button title and second one is DialogInterface.OnClickListener.
            .setPositiveButton(R.string.ok_button) { _, _ ->

                when (latestStatus) {
                    StoveONOFF.ON -> MeltaraProxy.setOnOff(StoveONOFF.OFF, this)
                    StoveONOFF.OFF -> MeltaraProxy.setOnOff(StoveONOFF.ON, this)
                }
            }

            // Method call for cancel button.
            .setNegativeButton(R.string.cancel_button) { _, _ ->

                // No action is needed on cancel
            }

        // Finally, create an alert dialog and show it
        builder.create().show()
    }

    private fun toggle() {

        MeltaRaApp.stoveStatus?.let {
            // The mode can only be changed while the stove is off. Otherwise the tap does nothing.
            if (it.onOff == StoveONOFF.OFF.rawValue) {
                val builder = AlertDialog.Builder(requireActivity())

                // Now, using builder variable, we are setting a message using setMessage() method
                builder.setMessage(R.string.confirm_message)

                    // Now we are going to add ok button to our alert dialog using setPositiveButton method,
                    // It accepts 2 parameters, first one is the button title and second one is DialogInterface.OnClickListener.
                    .setPositiveButton(R.string.ok_button) { _, _ ->
                        val toggledMode = when (MeltaRaApp.stoveStatus?.operationMode) {
                            OperationMode.POWER.rawValue.toString() -> OperationMode.TEMPERATURE
                            OperationMode.TEMPERATURE.rawValue.toString() -> OperationMode.POWER
                            else -> return@setPositiveButton
                        }
                        MeltaraProxy.changeMode(toggledMode, this)
                    }

                    // Method call for cancel button.
                    .setNegativeButton(R.string.cancel_button) { _, _ ->

                        // No action is needed on cancel
                    }

                // Finally, create an alert dialog and show it
                builder.create().show()
            }
        }
    }

    private fun toggleACS() {

        // ACS devices switch the shown view locally, store the model and redraw without a request.
        MeltaRaApp.currentDevice?.let { device ->
            if (device.isACS == true) {
                device.switchACS()
                MeltaRaApp.updateProductModel(requireActivity())

                MeltaRaApp.stoveStatus?.let {
                    updateUI(it)
                }
            }
            // Runs for any device whose ecoSilence is known, ACS or not. The local flag flips only
            // when onEcoSilenceSuccess reports no error.
            device.ecoSilence?.let {
                MeltaraProxy.setEcoSilence(!it, this)
            }
        }

    }

    private fun updateUI(data: FetchDataResponse) {
        activity?.runOnUiThread {
            // Callbacks can arrive after the fragment is detached. Without an activity or a
            // context, getString and the bindings are not used.
            if (context == null) {
                return@runOnUiThread
            }
            configureTitle(data)
            MeltaRaApp.currentDevice?.let {
                configureAlias(it)
            }

            // On ACS devices the button switches between shower and radiator. On other devices it
            // toggles eco silence.
            if (MeltaRaApp.currentDevice?.isACS == true) {
                configureACSStuff()
                // Si estamos en ACS
                if (MeltaRaApp.currentDevice?.showingACS == true) {
                    binding.toggleAcs.setImageResource(R.drawable.ducha)
                    navigateToAcsFragment()

                } else {
                    // En radiador
                    binding.toggleAcs.setImageResource(R.drawable.radiador)
                    navigateToStoveFragment(data)
                }

            } else {
                binding.toggleAcs.visibility = View.VISIBLE

                // Eco Silence
                when (MeltaRaApp.currentDevice?.ecoSilence) {
                    // An unknown eco silence state, including after a failed request, hides the
                    // button.
                    null -> {
                        binding.toggleAcs.visibility = View.GONE
                    }
                    true -> {
                        binding.toggleAcs.setImageResource(R.drawable.vent_off)
                    }
                    false -> {
                        binding.toggleAcs.setImageResource(R.drawable.vent_on)
                    }
                }
                navigateToStoveFragment(data)

            }
        }
    }

    private fun getActionbar() : ActionBar? {
        // Requires the host activity to be an AppCompatActivity, or the cast throws.
        return (activity as AppCompatActivity).supportActionBar
    }

    private fun configureAlias(device: DeviceModel) {
        // An empty alias leaves the title unchanged. The alias "Salon" gives "<app name> - Salon".
        if (device.alias.isNotEmpty()) {
            getActionbar()?.let {
                it.title = "${getString(R.string.app_name)} - ${device.alias}"
            }
        }
    }

    private fun configureTitle(data: FetchDataResponse) {
        // Schemes 1, 3, 17 and 49 always use the ACS temperature title. The second group depends
        // on which view is shown. All others follow the operation mode.
        val title = when (MeltaRaApp.currentDevice?.tipoEsquema) {
            1, 3, 17, 49 -> getString(R.string.temperature_title_acs)
            5, 7, 13, 15, 21, 29, 53, 61 -> if (MeltaRaApp.currentDevice?.showingACS == true) getString(
                R.string.acs_title
            ) else getString(R.string.temperature_title_acs)
            else -> if (data.operationMode == OperationMode.TEMPERATURE.rawValue.toString()) getString(
                R.string.temperature_title
            ) else getString(R.string.power_title)
        }
        binding.title.text = title
    }

    private fun configureACSStuff() {
        // Only called after isACS was found true, so currentDevice is non-null here.
        when (MeltaRaApp.currentDevice!!.tipoEsquema) {
            1, 3, 17, 49 -> {
                binding.toggleAcs.visibility = View.GONE
            }
            5, 7, 13, 15, 21, 29, 53, 61 -> {
                binding.toggleAcs.visibility = View.VISIBLE
            }
            else -> {
                binding.toggleAcs.visibility = View.VISIBLE
            }
        }
    }

    private fun navigateToAcsFragment() {
        this.latestPowerReadOnly = null

        // Assumes the nested graph's current destination is a fragment destination, or the cast
        // throws.
        val currentDest = binding.homeNavHostFragment.findNavController().currentDestination as FragmentNavigator.Destination

        // Navigating only when another screen is shown keeps repeated status updates from stacking
        // copies.
        if (currentDest.className != ACSFragment::class.java.name)   {
            binding.homeNavHostFragment.findNavController().navigate(R.id.ACSFragment)
        }
    }

    private fun navigateToStoveFragment(data: FetchDataResponse) {
        // In Temperature mode
        if (data.operationMode == OperationMode.TEMPERATURE.rawValue.toString()) {
            binding.toggleMode.setImageResource(R.drawable.ic_temperature)
            // In temperature mode, T2 control still shows the power screen. Schemes 3, 7 and 15
            // show it read-only.
            if (MeltaRaApp.currentDevice?.isModoControlT2() == true) {


                // T2
                navigateToPower()
            } else if (MeltaRaApp.currentDevice?.tipoEsquema in listOf(3, 7, 15)) {

                // T1 / READ ONLY / NO CAMBIA EL MODO
                navigateToPower(true) // There is no Temperature Fragment
            } else {
                //T1 / PODEMOS CAMBIAR EL MODO
                navigateToTemperature()
            }
        } else {
            binding.toggleMode.setImageResource(R.drawable.ic_power)
            navigateToPower()
        }
    }

    private fun navigateToPower(readOnly: Boolean = false) {
        val currentDest = binding.homeNavHostFragment.findNavController().currentDestination as FragmentNavigator.Destination

        // If we are currently in the PowerFragment we do nothing, only if the readOnly status changed
        val isCurrentDestinationPower = currentDest.className == PowerFragment::class.java.name
        // The screen is rebuilt only when the read-only flag changes, because the flag reaches
        // PowerFragment through the "read_only" argument.
        if (isCurrentDestinationPower && latestPowerReadOnly == readOnly) {
            return
        }
        this.latestPowerReadOnly = readOnly

        val nav = binding.homeNavHostFragment.findNavController()
        val args = Bundle()
        args.putBoolean("read_only", readOnly)

        nav.navigate(R.id.powerFragment, args)
    }

    private fun navigateToTemperature() {
        this.latestPowerReadOnly = null
        val currentDest = binding.homeNavHostFragment.findNavController().currentDestination as FragmentNavigator.Destination

        if (currentDest.className != TemperatureFragment::class.java.name)   {
            binding.homeNavHostFragment.findNavController().navigate(R.id.temperatureFragment)
        }
    }

    /**
     * Flips the local status on any success callback. The response content is not inspected.
     */
    override fun onErrorCodeSuccess(response: ErrorCodeResponse) {
        // Set latest status to switch
        val status = when (latestStatus) {
            StoveONOFF.ON -> StoveONOFF.OFF
            StoveONOFF.OFF -> StoveONOFF.ON
        }

        // Set new status
        latestStatus = status
    }

    override fun onErrorCodeError(response: String) {
    }

    override fun onChangeModeSuccess(response: ErrorCodeResponse?) {
        // A null response or a non-zero error leaves the mode and view unchanged.
        response?.let { errorCodeResponse ->

            // There was an api error or no result
            if (errorCodeResponse.error != 0) {
                return
            }

            MeltaRaApp.switchOperationMode()

            // After a mode change the ACS view is left so the stove screen is drawn.
            if (MeltaRaApp.currentDevice?.showingACS == true) {
                MeltaRaApp.currentDevice?.switchACS()
            }

            MeltaRaApp.stoveStatus?.let {
                updateUI(it)
            }


        }
    }

    override fun onEcoSilenceSuccess(data: EcoSilenceResponse) {
        // There was an api error or no result
        if (data.errorSet != 0) {
            return
        }
        // Requires a known eco silence flag. It is toggled locally instead of being read from the
        // response.
        MeltaRaApp.currentDevice!!.ecoSilence = !(MeltaRaApp.currentDevice!!.ecoSilence!!)
        MeltaRaApp.stoveStatus?.let {
            updateUI(it)
        }
    }

    override fun onChangeModeError(response: String) {}

    override fun onEcoSilenceError(data: String) {
        // Clearing the flag hides the eco silence button on the next redraw of a non-ACS device.
        MeltaRaApp.currentDevice?.ecoSilence = null
    }
}
