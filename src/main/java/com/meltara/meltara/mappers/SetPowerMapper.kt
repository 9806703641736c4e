/*
 * Parses a newline-separated reply of key=value lines into a map and returns the integer under
 * error_set_potencia as an ErrorCodeResponse, null when absent.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.ErrorCodeResponse

class SetPowerMapper {
    companion object {
        fun map(data: String): ErrorCodeResponse {
            // Lines without '=' are dropped, a repeated key keeps its last value, and a value that
            // is not numeric makes toInt throw.
            val dataDict = data.lines()
                .filter { it.contains("=") }
                .associate { val parts = it.split("="); parts[0] to parts[1] }

            return dataDict["error_set_potencia"]?.toInt().let{ ErrorCodeResponse(it) }
        }
    }
}
