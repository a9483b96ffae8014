/*
 * Records device location fixes from a sticky foreground service. onCreate builds the Google API
 * client, posts the ongoing notification and registers the companion instance. onStartCommand
 * configures the request and connects, and onConnected checks location permission and subscribes
 * this service as listener. onLocationChanged filters each fix, stores it through the coordinates
 * DAO and posts it on the default EventBus. The companion's instance and paused fields are shared
 * across the process, so callers can ask whether the service is alive and mute recording without
 * binding to it.
 */
package com.melvania.arba.new_pack.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.app.helpers.DatabaseHolder
import com.melvania.arba.new_pack.c.CoordinatePoint
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class SaveLocationService() : Service(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    private val TAG = "Tracker"
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Milliseconds, used for both the normal and the fastest update interval, so fixes are
     * requested about every 0.6 seconds.
     */
    private val updateInterval = 600L
    private var locationRequest = LocationRequest()
    private val broadcastAction = SaveLocationService::class.java.getName() + "LocationBroadcast"


    private val isTracking: Boolean
        private get() = true

    companion object {
        private var instance: SaveLocationService? = null
        /**
         * Process-wide rather than per instance, so a pause set while no service exists still
         * applies to the next instance created in the same process.
         */
        private var paused: Boolean = false


        /**
         * Returns true only while an instance is registered, which is from the end of onCreate
         * until the start of onDestroy.
         */
        fun isServiceRunning(): Boolean {
            var serviceRunning = false
            try {
                val aService = instance
                if (aService != null) {
                    serviceRunning = aService.isTracking
                }
            } catch (ex: NullPointerException) {
                serviceRunning = false
            }
            return serviceRunning
        }

        fun setPaused(isPaused: Boolean) {
            paused = isPaused

        }
    }

    override fun onBind(intent: Intent): IBinder? {
        Log.d(TAG,"LocationService: onBind: ")
        return null
    }


    /**
     * Foreground notification for versions before O, built without a channel; tapping it fires the
     * app's launch intent, or this service's intent if the package has no launch entry.
     */
    private fun showForegroundNotification() {
        val notificationIntent = packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(this, SaveLocationService::class.java)

        val mUpdatePendingIntent: PendingIntent
        mUpdatePendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this, notificationId,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val aNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this)
        aNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        aNotificationBuilder.setTicker(getString(R.string.recording_track))
        aNotificationBuilder.setContentIntent(mUpdatePendingIntent)
        aNotificationBuilder.setOngoing(true)
        aNotificationBuilder.setOnlyAlertOnce(true)

        val aNotification: Notification = aNotificationBuilder.build()
        startForeground(notificationId, aNotification)
    }

    private val CHANNEL_ID = "com.example.simpleapp"

    /**
     * Called from onCreate only on API 26 and above, which is why the NewApi lint check is
     * suppressed for the NotificationChannel calls.
     */
    @SuppressLint("NewApi")
    private fun startForegroundWithChannel() {
        val aNotificationChannel: NotificationChannel = NotificationChannel(CHANNEL_ID,
            "My Background Service",
            NotificationManager.IMPORTANCE_NONE)
        aNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)

        val aNotificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as (NotificationManager)
        aNotificationManager.createNotificationChannel(aNotificationChannel)

        val aNotificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, CHANNEL_ID)
        aNotificationBuilder.setOngoing(true)
        aNotificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        aNotificationBuilder.setContentTitle(getString(R.string.recording_track))
        aNotificationBuilder.setPriority(1)
        aNotificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE)

        val aNotification: Notification = aNotificationBuilder.build()
        startForeground(notificationId, aNotification)
    }

    /**
     * Runs on every start request, re-applying the same request settings. START_STICKY asks the
     * system to recreate the service after it is killed, and this method does not read the intent,
     * so a null one on restart is harmless.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG,"LocationService: onStartCommand: ")
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(updateInterval)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (googleApiClient != null) {
            googleApiClient!!.connect();
        }

        return START_STICKY
    }

    override fun onConnected(dataBundle: Bundle?) {
        Log.d(TAG, "LocationService: onConnected: ")
        // Either fine or coarse permission is enough; with neither, updates are never requested,
        // and the service keeps its notification but records nothing.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "LocationService: Error On onConnected() Permission not granted")
            return
        }

        if (googleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient!!,
                locationRequest, this
            );

            Log.d(TAG, "LocationService: Connected to Google API")
        }else {
            Log.d(TAG, "SaveLocationService: googleApiClient is not connected!")
        }
    }

    override fun onLocationChanged(location: Location) {
        // While paused, fixes still arrive from the location client but are dropped before logging
        // or storing.
        if(paused){
            return
        }
        Log.d(TAG,"LocationService: Location changed")
        if (location != null) {

            Log.d(TAG, "== location != null");


            Log.d(TAG, "== location " + location.latitude + " " + location.longitude + " " + location.bearing + " " + location.speed+ " " + location.hasSpeed()+ " " + location.accuracy)

            // keep only fixes accurate to 22 meters or better
            if (location.hasAccuracy() && !(location.accuracy > 22)) {
                // Reached only for fixes whose accuracy is at most 22 m: 22.0 passes, 22.1 does
                // not, and a fix with no accuracy value is skipped.
                val aCoordinatePoint = CoordinatePoint()
                aCoordinatePoint.latitude = location.latitude
                aCoordinatePoint.longitude = location.longitude
                aCoordinatePoint.bearing = location.bearing
                aCoordinatePoint.intervalPause = 755
                aCoordinatePoint.stopped = location.hasSpeed()
                aCoordinatePoint.carId = location.speed.toInt()
                aCoordinatePoint.engineOn = location.hasAccuracy()
                 aCoordinatePoint.speed = location.accuracy
                // The stored timestamp is the device clock when the fix is processed, not the fix
                // time carried by the Location.
                val c = Calendar.getInstance()
                 aCoordinatePoint.timestamp = c.timeInMillis

                // The point is posted to EventBus only after the insert call returns.
                val aDatabaseHolder: DatabaseHolder = App.getComponent().db()
                aDatabaseHolder.coordinatesDao.insert(aCoordinatePoint)
                EventBus.getDefault().post(aCoordinatePoint)
            }
        }
    }

    private val notificationId = 8492

    /**
     * The notification is posted here rather than per start command, and instance is set last, so
     * isServiceRunning stays false until the client and notification exist.
     */
    override fun onCreate() {
        super.onCreate()
        googleApiClient = GoogleApiClient.Builder(this).addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
        Log.e(TAG, "onCreate")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundWithChannel()
        } else {
            showForegroundNotification()
        }
        instance = this

    }

    /**
     * Clearing instance first makes isServiceRunning report false while the rest of the teardown
     * runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG,"LocationService: onDestroy: ")
        instance = null

        if(googleApiClient!=null){
            googleApiClient?.disconnect()
        }
        stopForeground(true);
        val intent = Intent(this,SaveLocationService::class.java);
        stopService(intent);
    }

    /**
     * Failures and suspensions are only logged, and no reconnect is attempted here; updates can
     * resume only when a later start command calls connect again.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d(TAG,"LocationService: Failed to connect to Google API")
    }

    override fun onConnectionSuspended(cause: Int) {
        Log.d(TAG,"LocationService: Connection suspended")
    }
}
