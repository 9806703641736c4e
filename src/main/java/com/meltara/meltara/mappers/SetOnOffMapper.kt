/*
 * Reads a key=value reply into an ErrorCodeResponse whose error is the integer under
 * error_set_on_off, or null when the key is absent.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.ErrorCodeResponse

class SetOnOffMapper {
    companion object {
        fun map(data: String): ErrorCodeResponse {

            val clean = data.lines().filter { it.contains("=") }
            val dictionary = clean.associate {
                val (left, right) = it.split("=")
                left to right
            }

            return ErrorCodeResponse(
                error = dictionary["error_set_on_off"]?.toInt()
            )
        }
    }
}
