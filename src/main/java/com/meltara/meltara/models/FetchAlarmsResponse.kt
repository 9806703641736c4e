/*
 * Holds an error code and raw alarm text, each nullable.
 */
package com.meltara.meltara.models

data class FetchAlarmsResponse(
    val error: Int?,
    val alarms: String?
)
