/*
 * Gets the thermostat on/off reply, or why reading it failed.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.ThermostatOnOffResponse

interface ThermostatOnOffListener {
    fun onThermostatOnOff(response: ThermostatOnOffResponse?)
    fun onThermostatError(response: String?)
}
