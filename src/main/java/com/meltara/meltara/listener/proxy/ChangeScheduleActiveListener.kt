/*
 * Told the schedule's new active state, or why the change failed.
 */
package com.meltara.meltara.listener.proxy

interface ChangeScheduleActiveListener {
    fun onSuccess(active: Boolean)
    fun onError(error: String)
}
