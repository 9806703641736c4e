/*
 * Reuses the temperature screen for hot water: isACS makes the seek bar send the water setpoint,
 * and the setpoint and reading come from the current device's ACS fields, not from the status
 * reply.
 */
package com.meltara.meltara.ui.home.acs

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

    override fun setpoint(data: FetchDataResponse): Float? =
        MeltaRaApp.currentDevice?.consignasACS?.consignaA?.toFloatOrNull()

    override fun currentTemperature(data: FetchDataResponse): String =
        getString(R.string.water_temperature, MeltaRaApp.currentDevice?.sensoresACS?.sensorA?.ifEmpty { null } ?: "-")

    override fun onSetTemperatureSuccess(response: ErrorCodeResponse, value: Float) {
        if (response.error == 0) {
            // Kept on the device so the next update, which reads it, shows the new value.
            MeltaRaApp.currentDevice?.consignasACS?.consignaA = value.toString()
        }
        super.onSetTemperatureSuccess(response, value)
    }
}
