/*
 * Gets a mode change's error code, or a message naming the requested mode.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.ErrorCodeResponse

interface ChangeModeRequestListener {
    fun onChangeModeSuccess(response: ErrorCodeResponse?)
    fun onChangeModeError(response: String)
}
