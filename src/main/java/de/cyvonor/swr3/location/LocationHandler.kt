package de.cyvonor.swr3.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.geo.GeoPosition

import java.io.IOException

import kotlin.concurrent.thread

import timber.log.Timber

/**
 * Follows the device position for the weather slots that use the current location. A slot that
 * waits for its first position gets updates every few seconds; once it has one, updates slow down
 * to the half-hour rhythm of PermissionHandler.buildLocationRequest.
 */
class LocationHandler(private val context: Context) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var updatesActive = false

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The city lookup may go to the network, so it runs off the main thread.
            thread { onNewLocation(location) }
        }

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    /**
     * Restarts the updates with the interval that fits the current waiting flags. Without the
     * location permission nothing is requested.
     */
    @Synchronized
    fun startLocationUpdates() {
        if (!PermissionHandler.isLocationAccessPermitted(context)) return
        updatesActive = true
        val settings = TboApplication.settingsStorage
        val request = PermissionHandler.buildLocationRequest(
            settings.isWaitingForFirstLocation || settings.isWaitingForSecondLocation
        )
        // The network provider matches the balanced power accuracy of the request.
        val provider = if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else {
            LocationManager.GPS_PROVIDER
        }
        Timber.d("startLocationUpdates() - %s every %s ms", provider, request.interval)
        locationManager.removeUpdates(locationListener)
        locationManager.requestLocationUpdates(provider, request.interval, 0f, locationListener, Looper.getMainLooper())
    }

    @Synchronized
    fun stopLocationUpdates() {
        Timber.d("stopLocationUpdates()")
        updatesActive = false
        locationManager.removeUpdates(locationListener)
    }

    /**
     * Stores the position in every slot that waits for it or uses the current location, and marks
     * that slot as using the current location.
     */
    private fun onNewLocation(location: Location) {
        val settings = TboApplication.settingsStorage
        val wasWaiting = settings.isWaitingForFirstLocation || settings.isWaitingForSecondLocation
        val position = GeoPosition().apply {
            lat = location.latitude
            lon = location.longitude
            city = findCity(location) ?: context.getString(R.string.settings_location_content_position)
        }
        if (settings.isWaitingForFirstLocation || settings.useCurrentLocationFirst) {
            settings.firstWeatherLocation = position
            settings.useCurrentLocationFirst = true
            settings.isWaitingForFirstLocation = false
        }
        if (settings.isWaitingForSecondLocation || settings.useCurrentLocationSecond) {
            settings.secondWeatherLocation = position
            settings.useCurrentLocationSecond = true
            settings.isWaitingForSecondLocation = false
        }
        // The awaited position has arrived, so the slow interval applies from now on.
        synchronized(this) {
            if (wasWaiting && updatesActive) {
                startLocationUpdates()
            }
        }
    }

    private fun findCity(location: Location): String? {
        if (!Geocoder.isPresent()) return null
        return try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.locality
        } catch (e: IOException) {
            Timber.w(e, "findCity()")
            null
        }
    }
}
