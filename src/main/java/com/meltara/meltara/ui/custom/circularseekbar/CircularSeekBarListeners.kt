/*
 * Single-method callbacks for a CircularSeekBar: its points changing, with whether the user moved
 * them, and a touch starting and stopping tracking.
 */
package com.meltara.meltara.ui.custom.circularseekbar

fun interface OnCircularSeekBarPointsChangedListener {
    fun onPointsChanged(circularSeekBar: CircularSeekBar, points: Float, fromUser: Boolean)
}

fun interface OnCircularSeekBarStartTrackingListener {
    fun onStartTracking(circularSeekBar: CircularSeekBar)
}

fun interface OnCircularSeekBarStopTrackingListener {
    fun onStopTracking(circularSeekBar: CircularSeekBar)
}
