/*
 * Parses a key=value reply and wraps the error code of a temperature setpoint write in an
 * ErrorCodeResponse, choosing the key by isACS.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.ErrorCodeResponse

class SetTemperatureMapper {
    companion object {
        fun map(data: String, isACS: Boolean): ErrorCodeResponse {
            val dataDict = data.lines()
                .filter { it.contains("=") }
                .associate { val parts = it.split("="); parts[0] to parts[1] }

            // With isACS true, error_set_t1_acs is read; with false,
            // error_set_temperatura_consigna is read; either missing gives null.
            val key = if (isACS) "error_set_t1_acs" else "error_set_temperatura_consigna"
            val errorCode = dataDict[key]?.toInt()

            return ErrorCodeResponse(errorCode)
        }
    }
}
