/*
 * Told that a template page was saved, or why saving failed.
 */
package com.meltara.meltara.listener.proxy

interface SaveTemplateListener {
    fun onSaveTemplateSuccess()
    fun onSaveTemplateError(data: String)
}
