/*
 * Reads a key=value reply into an EcoSilenceResponse holding the get and set error codes and the
 * eco flag.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.EcoSilenceResponse

class EcoSilenceMapper {
    companion object {
        fun map(data: String): EcoSilenceResponse {

            val clean = data.lines().filter { it.contains("=") }
            val dictionary = clean.associate {
                val (left, right) = it.split("=")
                left to right
            }

            // active is true only when modo_eco is exactly "10"; a missing key or any other value
            // gives false.
            return EcoSilenceResponse(
                errorGet = dictionary["error_get_modo_eco"]?.toInt(),
                active = dictionary["modo_eco"] == "10",
                errorSet = dictionary["error_set_modo_eco"]?.toInt(),
            )
        }
    }
}
