/*
 * Gets each polled status, or a context and a string resource naming the failure.
 */
package com.meltara.meltara.listener.proxy

import android.content.Context
import com.meltara.meltara.models.FetchDataResponse

interface FetchDataRequestListener {
    fun onFetchDataSuccess(response: FetchDataResponse?)
    fun onFetchDataError(context: Context, errorResId: Int)
}
