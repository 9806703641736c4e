/*
 * Parses a key=value reply and wraps the integer under error_set_calendario_en in an
 * ErrorCodeResponse, leaving the error null when that key is missing.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.ErrorCodeResponse

class SetScheduleActiveMapper {
    companion object {
        fun map(data: String): ErrorCodeResponse {
            val dataDict = data.lines()
                .filter { it.contains("=") }
                .associate { val parts = it.split("="); parts[0] to parts[1] }

            return dataDict["error_set_calendario_en"]?.toInt().let{ ErrorCodeResponse(it) }
        }
    }
}
