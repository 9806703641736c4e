/*
 * Gets eco silence settings from a read or a write, or error text.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.EcoSilenceResponse

interface EcoSilenceListener {
    fun onEcoSilenceSuccess(data: EcoSilenceResponse)
    fun onEcoSilenceError(data: String)
}
