/*
 * Converts a reply whose final line is the status "0" into a FetchAlarmsResponse with the alarm
 * error code and the raw get_alarmas string; any other final line yields null.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.FetchAlarmsResponse

class FetchAlarmsMapper {
    companion object {
        fun map(data: String): FetchAlarmsResponse? {

            // A trailing newline makes the last line empty, so such a reply also maps to null.
            if (data.lines().last() == "0") {
                val clean = data.lines().filter { it.contains("=") }
                val dictionary: MutableMap<String, String> = mutableMapOf()
                clean.forEach {
                    val (left, right) = it.split("=")
                    dictionary[left] = right
                }

                return FetchAlarmsResponse(
                    error = dictionary["error_get_alarmas"]?.toInt(),
                    alarms = dictionary["get_alarmas"],
                )
            } else {
                return null
            }

        }
    }
}
