package com.meltara.meltara.ui.custom.progressbar

/**
 * Told the bar's value after the user lifts a finger from it.
 */
fun interface OnCircularProgressBarValueChanged {
    fun onValueChanged(value: Int)
}
