/*
 * Callback that receives a new position as a Double whenever it changes.
 */
package com.melvania.arba.video.video_thumb_select.callback

interface PositionListener {
    fun onPositionChanged(position: Double)
}
