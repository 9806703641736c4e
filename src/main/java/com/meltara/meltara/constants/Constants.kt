/*
 * Eight alarm codes, A001 to A008, each keyed to a string resource id; looking up any other code
 * returns null.
 */
package com.meltara.meltara.constants

import com.meltara.meltara.R

object Constants {
    /**
     * Text of each alarm code that get_alarmas reports.
     */
    val codAlarms = mapOf(
        "A001" to R.string.alarm_a001,
        "A002" to R.string.alarm_a002,
        "A003" to R.string.alarm_a003,
        "A004" to R.string.alarm_a004,
        "A005" to R.string.alarm_a005,
        "A006" to R.string.alarm_a006,
        "A007" to R.string.alarm_a007,
        "A008" to R.string.alarm_a008,
    )
}
