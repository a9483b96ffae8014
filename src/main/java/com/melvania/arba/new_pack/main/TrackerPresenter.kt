/*
 * Drives a trip-tracking speed screen: it watches the stored coordinate points and, for each new
 * list of points, sends elapsed time, total distance, average speed and a filtered current speed
 * to the SpeedView. A one-second timer, started after the track subscription, refreshes the
 * elapsed time against the clock. While paused, each tick instead adds a second to pausedTime,
 * which showElapsedTime subtracts. Current speed depends on state kept between updates
 * (lastTrackPoint, lastSpeed, maxSpeed), so it expects points to arrive in order.
 */
package com.melvania.arba.new_pack.main

import android.util.Log
import com.melvania.arba.App
import com.melvania.arba.new_pack.c.CoordinatePoint
import com.melvania.arba.new_pack.base.BaseViewPresenter
import com.melvania.arba.new_pack.ui.speed.SpeedView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TrackerPresenter : BaseViewPresenter<SpeedView>() {

    /**
     * Last point whose speed was accepted; rejected points leave it unchanged, so the next speed
     * is measured from the last accepted one.
     */
    private var lastTrackPoint: CoordinatePoint? = null
    private val distanceFormat = DecimalFormat("#.##")
    private var averageSpeed = 0
    private var lastSpeed = 0
    var maxSpeed = 0
    private set
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Written by setPaused and read on each timer tick, possibly from different threads.
     */
    @Volatile
    private var paused = false
    var trackPoints: List<CoordinatePoint> = Collections.emptyList()
    private set
    /**
     * Milliseconds spent paused, counted in whole timer ticks rather than measured.
     */
    var pausedTime = 0L
    private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadTrack()
        startTimer()
    }

    /**
     * clear, unlike dispose in onDestroy, leaves the container usable, so startTimer can add a new
     * interval.
     */
    fun stopTimer() {
        disposables.clear()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Clearing first keeps at most one interval running, so repeated calls do not stack ticks.
     */
    @Synchronized
    fun startTimer() {
        stopTimer()
        // observeOn the main thread lets each tick update the view directly.
        disposables.add(
                Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(::orderSumRequest, {}, {})
        )
    }

    private fun orderSumRequest(it: Long) {
        Log.d("TrackerPresenter","timer")
        // A single point has no duration yet, so nothing is shown until there are two.
        if (trackPoints.size > 1){
            if (!paused) {
                val time1 = trackPoints.first().timestamp
                val time2 = Calendar.getInstance()
                showElapsedTime(time1, time2.timeInMillis)
            }else { //Если на паузе
                pausedTime += 1000L
                Log.d("timeTest","pauseTime: $pausedTime")
            }
            Log.d("timeTest", "trackLast.size: " + trackPoints.size)
        }
    }

    /**
     * Called with the full list on every database emission; trackPoints is replaced, not appended
     * to.
     */
    fun onGetTrack(track: List<CoordinatePoint>) {
        Log.d("TrackerPresenter", "track size: ${track.size}")
        trackPoints = track
        if (!track.isEmpty()) {
            viewState.setTrack(track)
            if (track.size > 1) {
                showElapsedTime(track[0].timestamp, track[track.size - 1].timestamp)
                val distance = calculateDistance(track)
                calculateAverageSpeed(distance,track)
                calcCurrentSpeed(track)
            }
        }
    }

    fun calculateDistance(track: List<CoordinatePoint>): Double {
        var distanceM = 0.0
        track.let {
            for (i in track.indices) {
                // Adds up the straight-line distances between neighbouring points, in meters.
                if (i < track.size - 1) {
                    distanceM += track[i].location.distanceTo(track[i + 1].location) //посчитать расстояние от одной точки до другой
                }
            }
        }

        val distance = distanceM / 1000.0
        viewState.setDistance(distanceFormat.format(distance)) //задать расстояние в виджет
        Log.d("TrackerPresenter", "Distance: " + distance)
        // The display string may use a comma in some locales, so it is normalized before parsing;
        // for example 1234.5 m gives 1.2345 km, formatted as 1.23.
        return distanceFormat.format(distance).replace(",", ".").toDouble()
    }

    fun showElapsedTime(time1: Long, time2: Long): String {
        // Example: a diff of 3,725,000 ms gives hr 1, min 2 and sec 5, shown as 01:02:05.
        val diff = (time2 - time1) - pausedTime
        Log.d("timeTest","time2: $time2")
        Log.d("timeTest","time1: $time1")
        Log.d("timeTest","diffr: ${time2-time1} - $pausedTime")

        val minuts = 60 * 1000L
        val hours = minuts * 60
        val days = hours * 24
        // Only the remainder within one day is shown, so 25 hours appears as 01:00:00.
        val daysDiff = diff % days
        val hr = (daysDiff / hours)
        val min = (daysDiff % hours) / minuts
        val sec = ((daysDiff % hours) % minuts) / 1000

        val hrString = if (hr < 10) "0" + Math.abs(hr) else hr.toString()
        val minString = if (Math.abs(min) < 10) "0" + Math.abs(min) else Math.abs(min).toString()
        val secString = if (Math.abs(sec) < 10) "0" + Math.abs(sec) else Math.abs(sec).toString()

        val str = "$hrString:$minString:$secString"

        viewState.setTime(str)
        // Returns only the hour count, not the formatted string.
        return hr.toString()
    }

    fun calculateAverageSpeed(distance : Double, track : List<CoordinatePoint>): Int {
        val date = (track[track.size - 1].timestamp - track[0].timestamp)
        // Example: 2.5 km over 1,800,000 ms gives h 0.5 and an average of 5.
        val h: Float = date / (60f * 60f * 1000f)
        // Equal first and last timestamps would divide by zero, so 0 is returned and the view is
        // not updated.
        if (h != 0f) {
            averageSpeed = (distance / h).toInt()
            viewState.setAverageTime(averageSpeed.toString())
            return averageSpeed
        }
        return 0
    }

    fun calcCurrentSpeed(track: List<CoordinatePoint>) {
        var a = lastTrackPoint
        // On the first call there is no accepted point yet, so the second-to-last point is used.
        if (a == null) a = track[track.size - 2]

        val distanceKm = a.location.distanceTo(track.last().location) / 1000
        val time = (track.last().timestamp - a.timestamp).toFloat() / (60f * 60f * 1000)
        Log.d(tag, "calcCurrentSpeed: differentTime = $time, distance = $distanceKm")

         if (time == 0f) return
        var currentSpeed = (distanceKm / time).toInt()

        //<-------------------Ускорение-------------------->
        val accel = (currentSpeed - lastSpeed) / (time * 60f * 60f)
        Log.d(tag, "calcCurrentSpeed: Acceleration is: $accel km/h per 1 sec")
        // The first speed, while lastSpeed is 0, is never rejected by this check.
        if (lastSpeed != 0 && abs(accel) > 40){
            Log.d(tag, "calcCurrentSpeed: ACCELERATION IS OUT OF LIMIT")
            return
        }

        // Points with the engine off, or with a reported speed of 24 or more, are discarded. Below
        // 12 the raw value is kept, and from 12 up to 24 it is averaged with the previous speed;
        // for example 10 and 20 give 15.
        if (track.last().engineOn && track.last().speed < 12) {
            // скорость не сглаживается
        }else if(track.last().engineOn && track.last().speed < 24){ //если двигается до 24 км/ч
            currentSpeed = (lastSpeed + currentSpeed)/2
        }else{
            Log.d(tag, "calcCurrentSpeed: a point is out of required accuracy")
            return
        }

        // Only accepted speeds update the state, the view and maxSpeed.
        lastSpeed = currentSpeed
        lastTrackPoint = track.last()
        viewState.setCurrentSpeed(currentSpeed)
        if (currentSpeed > maxSpeed) {
            maxSpeed = currentSpeed
        }
    }

    fun clearTrack() {
        val coordinatesDao = App.getComponent().db().coordinatesDao
        coordinatesDao.clear()
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * The subscription goes through addSubscription, not the timer container, so stopTimer does
     * not stop track updates.
     */
    fun loadTrack() {
        val coordinatesDao = App.getComponent().db().coordinatesDao
        addSubscription(coordinatesDao.observeAll().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onGetTrack))
    }
}
