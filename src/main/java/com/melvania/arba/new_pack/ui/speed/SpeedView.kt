package com.melvania.arba.new_pack.ui.speed

import com.melvania.arba.new_pack.c.CoordinatePoint
import moxy.MvpView

/**
 * The trip tracker's screen: the recorded track and its distance, times and speeds.
 */
interface SpeedView : MvpView {
    fun setAverageTime(time: String)
    fun setTrack(route: List<CoordinatePoint>)
    fun setDistance(dist: String)
    fun setCurrentSpeed(speed: Int)
    fun setTime(time: String)
}
