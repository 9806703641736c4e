package com.meltara.meltara.mappers

import com.meltara.meltara.models.GetScheduleResponse

class GetScheduleMapper {
    companion object {
        /**
         * Reads one "day=template;" line per weekday, 0 for Sunday to 6 for Saturday, as
         * SetSchedulesRequest writes them. Null unless the last line is "0"; a missing day throws.
         */
        fun map(data: String): GetScheduleResponse? {
            if (data.lines().last() != "0") {
                return null
            }
            val days = data.lines().filter { it.contains("=") }.associate {
                val (day, template) = it.split("=")
                day.trim() to template.replace(";", "").trim().toInt()
            }
            return GetScheduleResponse(
                days.getValue("0"), days.getValue("1"), days.getValue("2"), days.getValue("3"),
                days.getValue("4"), days.getValue("5"), days.getValue("6")
            )
        }
    }
}
