/*
 * Holds one non-null integer template number per weekday, from Sunday through Saturday.
 */
package com.meltara.meltara.models

data class GetScheduleResponse(
    val sundayTemplate: Int,
    val mondayTemplate: Int,
    val tuesdayTemplate: Int,
    val wednesdayTemplate:Int,
    val thursdayTemplate:Int,
    val fridayTemplate:Int,
    val saturdayTemplate:Int)
