package com.meltara.meltara.ui.custom.progressbar

/**
 * Told the bar's value after the user lifts a finger from it.
 */
fun interface OnCircularProgessBarValueChanged {
    fun onValueChanged(value: Int)
}
