/*
 * Gets the template assigned to each weekday, or error text.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.GetScheduleResponse

interface GetScheduleListener {
    fun onGetScheduleSuccess(response: GetScheduleResponse)
    fun onGetScheduleError(error: String)
}
