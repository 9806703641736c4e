package com.meltara.meltara.constants

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls the action with the new text after every edit.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }
    })
}

/**
 * Drops the leading zeros of a counter or serial number, keeping a single zero for zero.
 */
fun String.truncateZeros(): String = trimStart('0').ifEmpty { take(1) }
