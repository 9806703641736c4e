/*
 * Parses a key=value reply into a MoreDataResponse with every trimmed pair and the integer under
 * error_get_menu2, or null if that key is missing.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.MoreDataResponse

class MoreDataMapper {
    companion object {
        fun map(data: String): MoreDataResponse {

            val clean = data.lines().filter { it.contains("=") }
            val dictionary: MutableMap<String, String> = mutableMapOf()
            clean.forEach {
                val (leftToClean, rightToClean) = it.split("=")
                val left = leftToClean.trim()
                val right = rightToClean.trim()
                // A key that appears twice keeps its last value.
                dictionary[left] = right
            }

            return MoreDataResponse(
                error = dictionary["error_get_menu2"]?.toInt(),
                value = dictionary
            )
        }
    }
}
