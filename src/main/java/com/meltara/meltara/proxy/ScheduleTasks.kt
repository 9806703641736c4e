/*
 * Timer tasks that repeat a read through MeltaraProxy when their Timer fires them: one fetches the
 * status again with the context and listener it was built with, the other reads the more data
 * again for its listener.
 */
package com.meltara.meltara.proxy

import android.content.Context
import com.meltara.meltara.listener.proxy.FetchDataRequestListener
import com.meltara.meltara.listener.proxy.GetMoreDataRequestListener
import java.util.TimerTask

/**
 * Polls the current device's status again.
 */
internal class ScheduleNextFetchDataTask(
    private val context: Context,
    private val listener: FetchDataRequestListener
) : TimerTask() {
    override fun run() {
        MeltaraProxy.fetchData(context, listener)
    }
}

/**
 * Reads the current device's more data again.
 */
internal class ScheduleNextGetMoreDataTask(private val listener: GetMoreDataRequestListener) : TimerTask() {
    override fun run() {
        MeltaraProxy.getMoreDataInternal(listener)
    }
}
