/*
 * Shared by the on/off and weekly schedule writes: an accepted reply, or error text.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.ErrorCodeResponse

interface ErrorCodeRequestListener {
    fun onErrorCodeSuccess(response: ErrorCodeResponse)
    fun onErrorCodeError(response: String)
}
