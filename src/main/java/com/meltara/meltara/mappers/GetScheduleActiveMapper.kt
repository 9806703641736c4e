/*
 * Turns a reply ending in the status line "0" into a GetScheduleActiveResponse with the calendar
 * error code and enabled flag; other replies give null.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.GetScheduleActiveResponse

class GetScheduleActiveMapper {
    companion object {
        fun map(data: String): GetScheduleActiveResponse? {

            if (data.lines().last() == "0") {
                val clean = data.lines().filter { it.contains("=") }
                val dictionary: MutableMap<String, String> = mutableMapOf()
                clean.forEach {
                    val (left, right) = it.split("=")
                    dictionary[left] = right
                }

                // The schedule counts as active only when calendario_en is exactly "1"; an absent
                // key or any other value means inactive.
                return GetScheduleActiveResponse(
                    error = dictionary["error_get_calendario_en"]?.toInt(),
                    active = (dictionary["calendario_en"] == "1")
                )
            } else {
                return null
            }

        }
    }
}
