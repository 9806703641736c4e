/*
 * Gets the more data readings, or why they couldn't be read.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.MoreDataResponse

interface GetMoreDataRequestListener {
    fun onGetMoreDataSuccess(data: MoreDataResponse)
    fun onGetMoreDataError(data: String)
}
