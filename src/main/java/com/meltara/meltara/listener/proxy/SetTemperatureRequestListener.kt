/*
 * Gets the stove's reply plus the requested temperature, or error text.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.ErrorCodeResponse

interface SetTemperatureRequestListener {
    fun onSetTemperatureSuccess(response: ErrorCodeResponse, value: Float)
    fun onSetTemperatureError(error: String?)
}
