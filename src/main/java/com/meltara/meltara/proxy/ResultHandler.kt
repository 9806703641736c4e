package com.meltara.meltara.proxy

/**
 * Receives the outcome of an ACSService request.
 */
interface ResultHandler<T> {
    fun onSuccess(data: T?)
    fun onFailure(message: String?)
}
