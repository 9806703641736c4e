/*
 * Gets the stove address found on the login page, or an error.
 */
package com.meltara.meltara.listener.proxy

interface FetchExternalIPListener {
    fun onFetchExternalIPSuccess(ipAddress: String)
    fun onFetchExternalIPError(error: String?)
}
