/*
 * Shows a map screen that records a car's trip and uploads it when the user finishes. Location
 * fixes arrive as CoordinatePoint events on the main thread; each one stores the latest location,
 * slides a rotating car marker to the new point and, while following is on, moves the camera with
 * it. The presenter sends distance, speed, time and the full track back through the SpeedView
 * setters and setTrack. The start/pause button starts or stops SaveLocationService and tells both
 * the presenter and the service about the pause. Finishing turns the presenter's points into a
 * create-map request, posts a TrackRequest when the server answers, and leaves the screen.
 */
package com.melvania.arba.new_pack.tracker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast

import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.new_pack.RequestCoordinateModel
import com.melvania.arba.new_pack.RequestCreateMapModel
import com.melvania.arba.new_pack.e.TrackRequest
import com.melvania.arba.new_pack.c.CoordinatePoint
import com.melvania.arba.new_pack.services.SaveLocationService
import com.melvania.arba.new_pack.main.TrackerPresenter
import com.melvania.arba.new_pack.ui.speed.SpeedView
import com.melvania.arba.utils.DialogUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import com.bumptech.glide.Glide
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_tracker.*

import moxy.MvpAppCompatFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrackerFragment : MvpAppCompatFragment(), SpeedView, OnMapReadyCallback {
    /**
     * Must be assigned before onDestroy runs and before any button is pressed, because those paths
     * call it without a check.
     */
    lateinit var trackerPresenter: TrackerPresenter
    /**
     * Stays null until onMapReady runs; addCarMarker and moveCameraTo use it with !!, so they may
     * only run after the map is ready.
     */
    var mMap: GoogleMap? = null
    private var carMarker: Marker? = null
    /**
     * The latest fix from onMessage, stored even before the map is ready, so the recenter button
     * has a target.
     */
    private var lastLocation: Location? = null
    // Used for both the permission request and the location settings screen
    private val requestCode: Int = 109
    /**
     * Set to true by the first press of the start/pause button; from then on isLocationAvailable
     * no longer starts recording on its own.
     */
    private var stopRequested: Boolean = false
    /**
     * Holds the line from the last setTrack call, so the next call can remove it before drawing
     * again.
     */
    private var trackPolyline: Polyline? = null
    /**
     * When true, every location event also moves the camera. Touching the map sets it false and
     * the recenter button sets it true.
     */
    private var centered = true

    companion object Factory {
        val TAG = TrackerFragment::class.simpleName
        // The Java screens reach this companion as TrackerFragment.factory and read its tag with getTag().
        @JvmField val factory = this
        fun getTag() = TAG
        /**
         * setupViews and uploadTrack read "carId" and "carName" with !!, so the fragment must be
         * built here. carImage may be null and is passed to Glide as is.
         */
        fun newInstance(
            carId: Int,
            carName: String,
            carImage: String?
        ): TrackerFragment {
            val args = Bundle()

            args.putInt("carId", carId)
            args.putString("carName", carName)
            args.putString("carImage", carImage)

            val fragment = TrackerFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TrackerFragment", "onCreate")
        // Paired with unregister in onDestroy, so CoordinatePoint events are received from
        // creation until destruction, not only while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_tracker, container, false)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view fields used in setupViews need the inflated layout, so setup waits
        // until the view exists.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This can run more than once, because getMapAsync is called in setupViews and again after
     * permission is granted. Each run centers the map again.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        val ui = mMap!!.uiSettings
        ui.isZoomControlsEnabled = true
        mMap!!.uiSettings.isCompassEnabled = false

        centerOnLastKnownLocation()
    }

    /**
     * Tries the provider's current location first, then its last known one. If both are null, it
     * falls back to isLocationAvailable, which asks for permission or opens the location settings;
     * its result is ignored here.
     */
    private fun centerOnLastKnownLocation() {
        var lastLocation =
            App.getAppComponent().locationProvider.getLastLocation()
        if (lastLocation == null){
            lastLocation = App.getAppComponent().locationProvider.getLastKnownLocation()
        }
        if (lastLocation != null) {
            addCarMarker(lastLocation)
            moveCameraTo(lastLocation)
        }
        else {
            isLocationAvailable()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        trackerPresenter.stopTimer()
        Log.d("TrackerFragment", "onDestroy")
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode) {
            // Only the first result is checked. That is coarse location, given the order of the
            // array in isLocationAvailable. On a grant, the map is requested again so centering
            // runs with permission.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val mapFragment =
                    childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                mapFragment.getMapAsync(this)
            }
        }
    }

    /**
     * MAIN thread mode keeps every marker and camera call on the UI thread. The first event after
     * the map is ready creates the marker at the target, so its animation covers zero distance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(locationEvent: CoordinatePoint) {
        Log.d("TrackerFragment", "isCentered: ${centered.toString()}")
        lastLocation = locationEvent.location
        if (mMap != null) {
            val loc = Location("loc").apply {
                latitude = locationEvent.latitude
                longitude = locationEvent.longitude
                bearing = locationEvent.bearing
            }
            if (carMarker == null) {
                addCarMarker(loc)
            }
            animateMarker(carMarker!!, loc)
            if (centered){
                moveCameraTo(loc)
            }
        }
    }

    /**
     * The presenter sends these values already formatted and they are shown with units added; for
     * example, "12.3" becomes "12.3 km".
     */
    override fun setDistance(distance: String) {
        tvDistance.text = "$distance km"
    }

    override fun setAverageTime(time: String) {
        tvAvarageSpeed.text = "$time km/h"
    }

    override fun setTime(time: String) {
        tvTime.text = time
    }

    override fun setCurrentSpeed(currentSpeed: Int) {
        tvCurrentSpeed.text = currentSpeed.toString()+" km/h"
    }

    /**
     * Returns false only when coarse or fine permission is missing, after showing a dialog whose
     * OK button also asks for background location. Otherwise it returns true, even when GPS is off
     * (the settings screen opens) or no fix exists yet.
     */
    private fun isLocationAvailable(): Boolean {
        val coarsePermission = androidx.core.content.ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION)
        val finePermission = androidx.core.content.ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)

        if (coarsePermission != PackageManager.PERMISSION_GRANTED
            || finePermission != PackageManager.PERMISSION_GRANTED) {

            DialogUtils.showOneButtonDialog(activity, object : DialogUtils.ConfirmListener {
                override fun onPositive() {
                    requestPermissions(arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ), requestCode)
                }
                override fun onNegative() {}
                override fun onCancel() {}
            }, getString(R.string.alert_location_permission), getString(R.string.text_ok))
            return false
        } else {
            val lm = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val msg = R.string.text_gps_permission
                Toast.makeText(context!!,msg,1).show()
                startActivityForResult(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            requestCode
                        )

            } else if (loc != null) {
                // Start recording automatically unless the user already pressed the button
                if (!stopRequested) {
                    // The start label means the service is not running. performClick runs the
                    // button listener, which sets stopRequested to true and calls this method
                    // again, so the auto-start happens at most once.
                    if (btnStop.text == getString(R.string.start))
                        btnStop.performClick()
                }

                val msg = getString(R.string.got_coordinates)
                Toast.makeText(context,msg,0).show()
            }
            return true
        }
    }

    fun setStopRequested(stopRequested: Boolean) {
        this.stopRequested = stopRequested
    }

    fun setCentered(centered: Boolean) {
        this.centered = centered
    }

    fun getLastLocation(): Location? {
        return lastLocation
    }

    /**
     * Moves the marker in a straight line over 500 ms, one frame about every 16 ms on a Handler
     * bound to the calling (main) thread. For example, from (10, 20) toward (10.002, 20.004), at
     * 250 ms t is 0.5, which gives (10.001, 20.002).
     */
    fun animateMarker(marker: Marker, location: Location) {
        val handler = Handler()
        val start = SystemClock.uptimeMillis()
        val startLatLng = marker.position
        val startRotation = marker.rotation.toDouble()
        val duration = 500L
        val interpolator = LinearInterpolator()

        handler.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                // Clamping to 1 makes the last frame land exactly on the target and stops the
                // reposting.
                val t = interpolator.getInterpolation(minOf(1f, elapsed.toFloat() / duration))
                val lng = t * location.longitude + (1 - t) * startLatLng.longitude
                val lat = t * location.latitude + (1 - t) * startLatLng.latitude

                // A bearing of 0 is treated as "no heading": the target rotation becomes the
                // marker's current rotation instead of turning it north.
                val rotation = (t * (if (location.bearing == 0f) marker.rotation else location.bearing) + (1 - t) * startRotation)
                marker.position = LatLng(lat, lng)
                marker.rotation = rotation.toFloat()

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16)
                }
            }
        })
    }

    /**
     * A flat marker anchored at its center turns on the map plane around its middle when its
     * rotation changes. It replaces the carMarker reference without removing any older marker.
     */
    fun addCarMarker(location: Location) {
        carMarker = mMap!!.addMarker(
            MarkerOptions()
                .flat(true)
                .icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.ic_car_red)
                )
                .anchor(0.5f, 0.5f)
                .position(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
        )
    }

    /**
     * The starting button label depends on whether the service is already running. Reopening the
     * screen during a recording therefore shows Pause and the Finish action.
     */
    fun setupViews() {

        tv_toolbar_prev.text = getString(R.string.all_cancel)
        // Cancel stops recording, throws away the presenter's track and timer, then leaves through
        // dismiss without uploading.
        tv_toolbar_prev.setOnClickListener {
            if (SaveLocationService.isServiceRunning()) {
                activity?.stopService(Intent(activity, SaveLocationService::class.java))
            }
            trackerPresenter.clearTrack()
            trackerPresenter.stopTimer()
            dismiss()
        }
        tv_toolbar_next.text = getString(R.string.finish)
        // Finish is shown only while the service is running; the start/pause listener and the
        // initial check below toggle its visibility.
        tv_toolbar_next.setOnClickListener { uploadTrack(arguments!!.getInt("carId")) }

        ivCenter.setOnClickListener {
            setCentered(true)
            ivCenter.setImageDrawable(resources.getDrawable(R.drawable.ic_car_centered_active))
            if (getLastLocation() !=null) {
                moveCameraTo(getLastLocation()!!)
            }

        }

        // Returning false lets the touch reach the map for panning. Any touch on this container
        // turns camera following off.
        topRootFL.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                Log.d("TrackerFragment","onTouch")
                setCentered(false)
                if (ivCenter.drawable != resources.getDrawable(R.drawable.ic_car_centered_notactive) ) {
                    ivCenter.setImageDrawable(resources.getDrawable(R.drawable.ic_car_centered_notactive))
                }
                return false
            }
        })
        tv_toolbar_title.text = String.format(Locale.getDefault(), "%s - %s", arguments!!.getString("carName"), getString(R.string.record_track))

        tvCar.text = arguments!!.getString("carName")

        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        Glide.with(context!!).load(arguments!!.getString("carImage")).into(carImageView)


        if (SaveLocationService.isServiceRunning()) {
            btnStop.text = getString(R.string.pause)
            tv_toolbar_next.visibility = View.VISIBLE
        } else {
            btnStop.text = getString(R.string.start)
            tv_toolbar_next.visibility = View.GONE
        }

        // Pause stops the service and marks both the presenter and the service as paused. Start
        // goes ahead only when isLocationAvailable returns true, so a missing permission leaves
        // the label and state unchanged.
        btnStop.setOnClickListener{
            setStopRequested(true)
            if (SaveLocationService.isServiceRunning()) {
                activity?.stopService(Intent(activity, SaveLocationService::class.java))
                btnStop.text = getString(R.string.start)
                tv_toolbar_next.visibility = View.GONE
                trackerPresenter.setPaused(true)
                SaveLocationService.setPaused(true)
            } else {
                if (isLocationAvailable()) {
                    activity?.startService(Intent(activity, SaveLocationService::class.java))
                    btnStop.text =
                        getString(R.string.pause)
                    trackerPresenter.setPaused(false)
                    SaveLocationService.setPaused(false)
                    tv_toolbar_next.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Each point's millisecond timestamp is formatted in the device's default time zone as
     * "yyyy-MM-dd HH:mm:ss". A track with fewer than 5 points shows a toast and sends nothing; for
     * example, 4 points stop here.
     */
    fun uploadTrack(carId: Int){
        val requestModel = RequestCreateMapModel()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val coordinatesList = mutableListOf<RequestCoordinateModel>()
        for (coordinate in trackerPresenter.trackPoints){
            val coord = RequestCoordinateModel()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = coordinate.timestamp
            coord.time = sdf.format(calendar.time)
            coord.latitude = coordinate.latitude
            coord.longitude = coordinate.longitude
            coordinatesList.add(coord)
        }
        requestModel.setCoordinates(coordinatesList)
        if (requestModel.coordinates.size < 5) {
            Toast.makeText(context, getString(R.string.the_track_is_too_short), Toast.LENGTH_SHORT).show()
        } else {
            requestModel.car_id = carId
            requestModel.max_speed = trackerPresenter.maxSpeed
            // The paused time is in milliseconds and becomes whole seconds: 90500 becomes 90.
            requestModel.interval_pause_int = (trackerPresenter.pausedTime / 1000).toInt()
            App.getAppComponent().provideRepository()
                .createMap(requestModel).enqueue(object : Callback<JsonElement> {
                    // A response with no body is ignored. Otherwise the service stops and the map
                    // is cleared before the result is passed on.
                    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                        if (response.body() == null)
                            return
                        activity?.stopService(Intent(activity, SaveLocationService::class.java))
                        mMap?.clear()
                        // This guards the first and last index reads below, which find the elapsed
                        // time of the track.
                        if (trackerPresenter.trackPoints.isEmpty()) {
                            if (isAdded) Toast.makeText(context, getString(R.string.the_track_is_too_short), Toast.LENGTH_SHORT)
                                .show()
                            return
                        }
                        // The event is built before clearTrack, because it reads the first and
                        // last points and the distance from trackPoints; the distance is cut to
                        // whole units.
                        EventBus.getDefault().post(TrackRequest(
                            arguments!!.getInt("carId"),
                            requestModel.max_speed,
                            trackerPresenter.trackPoints,
                            (response.body() as JsonObject).get("image").toString(),
                            trackerPresenter.calculateDistance(trackerPresenter.trackPoints).toInt().toString(),
                            trackerPresenter.showElapsedTime(
                                trackerPresenter.trackPoints[0].timestamp,
                                trackerPresenter.trackPoints[trackerPresenter.trackPoints.size - 1].timestamp
                            )))
                        trackerPresenter.clearTrack()
                        activity?.onBackPressed()

                    }

                    override fun onFailure(call: Call<JsonElement>, t: Throwable) {

                    }

                })
        }
    }

    /**
     * Redraws the whole track as one black line each time, replacing the old one. Calls that come
     * before the map is ready are skipped, not queued.
     */
    override fun setTrack(track: List<CoordinatePoint>) {
        if (mMap != null) {
            trackPolyline?.remove()
            val options = PolylineOptions()
            val latLngBounds = LatLngBounds.Builder()
            for (dot in track) {
                options.add(LatLng(dot.latitude, dot.longitude))
                latLngBounds.include(LatLng(dot.latitude, dot.longitude))
            }
            options.color(resources.getColor(R.color.colorBlack))
            trackPolyline = mMap!!.addPolyline(options)
        }
    }

    /**
     * Copies the current camera, so tilt is kept, then sets the target and zoom 16. A location
     * bearing of 0 keeps the camera's current bearing instead of turning north.
     */
    fun moveCameraTo(location: Location) {

        var b = location.bearing
        if (location.bearing==0f) b=mMap!!.cameraPosition.bearing

        val cameraUpdate =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder(mMap!!.cameraPosition)
                    .target(LatLng(location.latitude, location.longitude))
                    .bearing(b)
                    .zoom(16f)
                    .build()
            )

        mMap!!.animateCamera(cameraUpdate)
    }

    /**
     * Pops the back stack only when there is an entry to pop and the activity is neither destroyed
     * nor finishing.
     */
    protected fun dismiss() {
        if (fragmentManager!!.backStackEntryCount > 0
            && !activity!!.isDestroyed && !activity!!.isFinishing) {
            fragmentManager!!.popBackStack()
        }
    }
}
