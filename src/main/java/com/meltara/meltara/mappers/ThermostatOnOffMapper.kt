/*
 * Parses a key=value reply into a ThermostatOnOffResponse holding the error code and the
 * entrada_onoff status, each null when its key is absent.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.ThermostatOnOffResponse

class ThermostatOnOffMapper {
    companion object {
        fun map(data: String): ThermostatOnOffResponse {
            val dataDict = data.lines()
                .filter { it.contains("=") }
                .associate { val parts = it.split("="); parts[0] to parts[1] }

            val errorCode = dataDict["error_get_entrada_on_off"]?.toInt()
            val termostatoOnOffStatus = dataDict["entrada_onoff"]?.toInt()

            return ThermostatOnOffResponse(errorCode, termostatoOnOffStatus)
        }
    }
}
