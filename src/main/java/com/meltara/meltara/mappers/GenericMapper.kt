/*
 * Parses key=value lines into a trimmed map and wraps it in a MoreDataResponse whose error is read
 * from whichever key the caller names.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.MoreDataResponse

class GenericMapper {
    companion object {
        fun map(data: String, errorCode: String): MoreDataResponse {
            val clean = data.lines().filter { it.contains("=") }
            val dictionary: MutableMap<String, String> = mutableMapOf()
            clean.forEach {
                val (leftToClean, rightToClean) = it.split("=")
                // Trimming turns a line such as a = 5 into key a and value 5.
                val left = leftToClean.trim()
                val right = rightToClean.trim()
                dictionary[left] = right
            }

            return MoreDataResponse(error = dictionary[errorCode]?.toInt(), dictionary)
        }
    }
}
