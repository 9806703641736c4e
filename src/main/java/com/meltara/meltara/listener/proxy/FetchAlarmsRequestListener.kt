/*
 * Gets the mapped alarms reply, or why reading alarms failed.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.FetchAlarmsResponse

interface FetchAlarmsRequestListener {
    fun onFetchAlarmsSuccess(response: FetchAlarmsResponse?)
    fun onFetchAlarmsError(error: String?)
}
