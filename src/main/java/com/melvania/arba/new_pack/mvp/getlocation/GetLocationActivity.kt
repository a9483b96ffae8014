/*
 * Lets the user pick a place on a map and returns it to the caller as an address, coordinates and
 * a driving location object. The map is set up asynchronously. Once it is ready, the camera starts
 * at the stored driving location or, with permission, at the first device fix. When the camera
 * stops moving, its target is reverse geocoded, at most one lookup per 300 ms, and the result
 * fills the address text, the name field and the presenter's address and coordinates. The accept
 * button packs that presenter state into the result intent and finishes, and MapView lifecycle
 * calls are forwarded from the matching activity callbacks.
 */
package com.melvania.arba.new_pack.mvp.getlocation

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melvania.arba.R
import com.melvania.arba.api.models.catalog.CatalogType
import com.melvania.arba.api.models.catalog.DrivingLocationDtoOut
import com.melvania.arba.new_pack.currency.input.base.BaseActivity
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher
import com.melvania.arba.utils.ext.visible
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import java.util.Locale
import kotlinx.android.synthetic.main.activity_get_location.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * presenter is lateinit and is read by setupViews during onCreate, so it must be assigned before
 * onCreate runs or that first access throws.
 */
class GetLocationActivity : BaseActivity(), MvpView, OnMapReadyCallback {

    // ========== Fields ==========
    lateinit var presenter: DrivingLocationState
    private var map: GoogleMap? = null
    private var geocoder: Geocoder? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Lets the stored driving location's name be restored into nameET on the first successful
     * geocode only; setAddress clears it after that.
     */
    var autoFillName: Boolean = true
    /**
     * True while a geocoder lookup may start; setCoordinates sets it false for 300 ms after each
     * lookup.
     */
    private var awaitingInitialCamera: Boolean = true
    /**
     * Records camera-idle events that arrived during the 300 ms window, so that one lookup is
     * replayed when the window ends.
     */
    private var pendingCameraIdle: Boolean = false

    // ========== Methods ==========
    private fun animateToCoordinates(latitude: Double, longitude: Double) {
        // Does nothing until onMapReady has stored the map; zoom level 12 matches
        // animateToLocation.
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 12f)
        )
    }

    private fun animateToLocation(location: Location) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 12f)
        )
    }

    fun createPresenter(): DrivingLocationState = DrivingLocationState(
        intent.getParcelableExtra("arg_driving_location"),
        intent.getBooleanExtra("location_name", false)
    )

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Both callers reach this only after a permission check or grant, and the map is already
        // stored by onMapReady.
        map?.isMyLocationEnabled = true
        // The lazy local delegate creates the client on first access, which is the
        // requestLocationUpdates call below.
        val locationProviderClient: FusedLocationProviderClient by lazy {
            LocationServices.getFusedLocationProviderClient(this)
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                result ?: return

                // The first fix moves the camera only when no stored location was given. The
                // callback then removes itself and clears the field, so onDestroy has nothing left
                // to remove.
                for (location in result.locations) {
                    if (presenter.drivingLocation == null) {
                        animateToLocation(location)
                    }
                    locationProviderClient.removeLocationUpdates(locationCallback)
                    locationCallback = null
                }
            }
        }
        // Ten second interval, five second fastest, high accuracy; only the first fix is used.
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // Callbacks run on the main looper, so the camera can be moved directly from them.
        locationProviderClient.requestLocationUpdates(
            locationRequest, locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun logMessage(mess: String) {
        Log.v("GetLocationActivity", mess)
    }

    private fun hasLocationPermission(): Boolean {
        // Both permissions must be granted here, while onRequestPermissionsResult starts updates
        // on either one.
        return ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun setAddress(latitude: Double, longitude: Double) {
        // Geocoding runs on IO and the result is applied on Main. If the geocoder is not yet
        // created, finds no address or throws, nothing changes, and the previous address and
        // coordinates remain.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val addresses = withContext(Dispatchers.IO) {
                    geocoder?.getFromLocation(latitude, longitude, 1)
                }

                addresses?.apply {
                    if (isNotEmpty()) {
                        val address = get(0).getAddressLine(0)

                        // On the first lookup with a stored location, its name is restored once.
                        // Afterwards the field is cleared, or filled with the point of interest
                        // name if one is selected when the lookup finishes.
                        if (autoFillName && presenter.drivingLocation != null) {
                            autoFillName = false
                            nameET.setText(presenter.drivingLocation?.name)
                        } else if (presenter.pointOfInterest == null) {
                            nameET.setText("")
                        } else {
                            nameET.setText(presenter.pointOfInterest?.name)
                        }

                        // Only the first address line of the first match is shown and stored,
                        // together with the coordinates that were looked up.
                        bottomTV.text = address
                        presenter.address = address
                        presenter.latitude = latitude
                        presenter.longitude = longitude
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun requestLocationPermissions() {
        // Only the foreground pair, under the code 3001 checked in onRequestPermissionsResult:
        // asked together with background location, Android 11 and later ignore the request.
        ActivityCompat.requestPermissions(this, arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), 3001)
    }

    override fun setupViews() {
        toolbar.setNavigationOnClickListener { finish() }
        // The name field is shown only in pickup mode; any edit resets its background from the
        // error state set by the accept button.
        if (presenter.pickup) {
            nameET.visible()
            nameET.addTextChangedListener(SimpleTextWatcher { nameET.setBackgroundResource(R.drawable.bg_et_vehicle_big_et) })
            presenter.drivingLocation?.let {
                nameET.setText(it.name)
            }
        }
        btn_accept.setOnClickListener {
            val text = nameET.text.toString()
            // A blank name blocks accept only in pickup mode; otherwise the possibly empty text is
            // sent.
            if (presenter.pickup && text.isBlank()) {
                nameET.setBackgroundResource(R.drawable.bg_et_vehicle_big_et_error)
                return@setOnClickListener
            }
            // These values come from the last successful geocode, which may lag the camera while a
            // deferred lookup is pending.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("arg_address", presenter.address)
                putExtra("arg_latitude", presenter.latitude)
                putExtra("arg_longitude", presenter.longitude)
                // The id comes from the stored location, so it is null for a new place. Newlines
                // in the name become spaces, and placeId is set only when a point of interest is
                // selected.
                putExtra(
                    "arg_driving_location", DrivingLocationDtoOut(
                        presenter.drivingLocation?.id,
                        presenter.latitude,
                        presenter.longitude,
                        presenter.address,
                        text.replace("\n", " "),
                        presenter.pointOfInterest?.placeId,
                        CatalogType.DRIVING_LOCATION.mapObjectTypeId
                    )
                )
            })
            finish()
        }
    }

    private fun setCoordinates() {
        // Idle events that arrive while this flag is false are deferred to the end of the window,
        // so at most one geocoder lookup starts per 300 ms window.
        if (!awaitingInitialCamera) {
            pendingCameraIdle = true
            return
        }

        // Allow the next lookup only after a short delay to throttle geocoding
        CoroutineScope(Dispatchers.Main).launch {
            // The flag is reset on the main thread after the delay; a camera-idle event deferred
            // meanwhile is then handled.
            delay(300)
            awaitingInitialCamera = true
            // Example: an idle at 0 ms geocodes and closes the window, idles at 100 and 250 ms
            // only set the pending flag, and at 300 ms one lookup runs for the camera target then,
            // opening a new window.
            if (pendingCameraIdle) {
                pendingCameraIdle = false
                setCoordinates()
            }
        }
        // Set after launch but before the delay can end, because the coroutine cannot resume on
        // Main until this call returns.
        awaitingInitialCamera = false

        // Uses the camera target at the moment of the call, not the target at the time the idle
        // event was deferred.
        map?.cameraPosition?.target?.let {
            setAddress(it.latitude, it.longitude)
        }
    }

    // ========== Activity override Methods ==========
    override fun getLayoutId() = R.layout.activity_get_location
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.enter_from_bottom, android.R.anim.fade_out)
        // MapView needs every lifecycle call forwarded; getMapAsync later calls onMapReady on this
        // activity.
        mapView?.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops updates if no fix had arrived yet; otherwise the callback already removed itself.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
        locationCallback = null

        mapView?.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(gm: GoogleMap?) {
        // The geocoder is created here, so setAddress looks nothing up before the map is ready.
        geocoder = Geocoder(this, Locale.getDefault())
        map = gm

        map?.setOnCameraMoveListener {
            logMessage("CameraMove")
            // This also fires during the animation started by a POI click, which is why that POI
            // is stored only in onFinish.
            presenter.pointOfInterest = null
        }

        map?.setOnCameraIdleListener {
            logMessage("CameraIdle")
            setCoordinates()
        }

        map?.setOnPoiClickListener { poi ->
            map?.animateCamera(
                CameraUpdateFactory.newLatLng(poi.latLng),
                object : GoogleMap.CancelableCallback {
                    override fun onCancel() {
                        logMessage("onCancel")
                    }

                    override fun onFinish() {
                        logMessage("onFinish")
                        // A cancelled animation leaves no point of interest selected.
                        presenter.pointOfInterest = poi
                    }
                })
        }

        if (hasLocationPermission()) {
            // With permission, a stored location wins over the device fix. Without permission, the
            // camera still goes to any stored location while the request is shown.
            presenter.drivingLocation?.let { animateToCoordinates(it.lat, it.lng) } ?: startLocationUpdates()
        } else {
            presenter.drivingLocation?.let { animateToCoordinates(it.lat, it.lng) }
            requestLocationPermissions()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        // Only when finishing is the exit transition replaced with the slide to the bottom.
        if (isFinishing) overridePendingTransition(0, R.anim.exit_to_bottom)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Either fine or approximate location is enough to start updates.
        if (requestCode == 3001 && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            startLocationUpdates()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        // The map is stopped before the activity's own onStop runs.
        mapView?.onStop()
        super.onStop()
    }
}
