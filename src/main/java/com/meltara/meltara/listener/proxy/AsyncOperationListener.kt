/*
 * Hears a stove operation start and end; StoveCallback reports the end before the result.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.constants.Operations

interface AsyncOperationListener {
    fun asyncOperationStarted(operation: Operations)
    fun asyncOperationCompleted(operation: Operations)
}
