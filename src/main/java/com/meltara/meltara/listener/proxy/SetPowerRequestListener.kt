/*
 * Gets the stove's reply with the power level sent, or error text.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.ErrorCodeResponse

interface SetPowerRequestListener {
    fun onSetPowerSuccess(response: ErrorCodeResponse, value: Int)
    fun onSetPowerError(error: String?)
}
