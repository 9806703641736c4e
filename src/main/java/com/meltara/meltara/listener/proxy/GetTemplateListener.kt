/*
 * Gets one template's data, or why it couldn't be read.
 */
package com.meltara.meltara.listener.proxy

import com.meltara.meltara.models.TemplateData

interface GetTemplateListener {
    fun onGetTemplateSuccess(data: TemplateData)
    fun onGetTemplateError(data: String)
}
