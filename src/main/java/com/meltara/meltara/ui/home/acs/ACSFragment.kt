package com.meltara.meltara.ui.home.acs

import android.view.View
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.ui.home.temperature.TemperatureFragment

/**
 * The hot water (ACS) setpoint, 45..73, and the water temperature, from the current device's ACS
 * setpoints and sensors.
 */
class ACSFragment : TemperatureFragment() {

    override val isACS = true

    override fun update(data: FetchDataResponse, scheduleActive: Boolean) {
        view ?: return
        val device = MeltaRaApp.currentDevice ?: return
        binding.temperatureSeekbar.setACS(true, device.consignasACS.consignaA.toFloatOrNull())
        binding.currentTemperature.text = getString(R.string.water_temperature, device.sensoresACS.sensorA.ifEmpty { "-" })
        binding.scheduleActive.visibility = if (scheduleActive) View.VISIBLE else View.INVISIBLE
    }

    override fun onSetTemperatureSuccess(response: ErrorCodeResponse, value: Float) {
        if (response.error == 0) {
            MeltaRaApp.currentDevice?.consignasACS?.consignaA = value.toString()
        }
        super.onSetTemperatureSuccess(response, value)
    }
}
