/*
 * Turns a key=value text reply into an ErrorCodeResponse whose error is the integer under
 * error_set_modo_operacion, or null when that key is absent.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.ErrorCodeResponse

class ChangeOperationModeMapper {
    companion object {
        fun map(data: String): ErrorCodeResponse {

            val clean = data.lines().filter { it.contains("=") }
            val dictionary = clean.associate {
                val (left, right) = it.split("=")
                left to right
            }

            return ErrorCodeResponse(
                error = dictionary["error_set_modo_operacion"]?.toInt()
            )
        }
    }
}
