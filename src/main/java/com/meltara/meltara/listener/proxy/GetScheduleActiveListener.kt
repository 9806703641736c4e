/*
 * Gets whether the schedule is active, or why reading it failed.
 */
package com.meltara.meltara.listener.proxy

interface GetScheduleActiveListener {
    fun onGetScheduleActiveOk(data: Boolean)
    fun onGetScheduleActiveError(data: String)
}
