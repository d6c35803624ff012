/*
 * Keeps app settings in one private SharedPreferences file and exposes each as a typed property:
 * the download, tracking and push flags, the push token, and two weather locations with their
 * flags. Reads fall back to fixed defaults when a key is absent, and all writes go through the two
 * helpers at the end. Some setters first switch app-wide services (tracking, crash reporting,
 * push, location updates) and only then store the value. Locations are stored as Gson JSON
 * strings.
 */
package de.cyvonor.swr3.settings

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import de.cyvonor.android.impl.CrashTracking
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.content.weather.model.geo.GeoPosition
import de.cyvonor.swr3.push.FCMController

class SettingsStorage(private val context: Context) {

    val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Returned for the first location when nothing is stored or the stored JSON parses to null.
     * The second location has no such fallback.
     */
    val defaultLocation: GeoPosition = GeoPosition().apply {
        lat = 49.006889
        lon = 8.403653
        city = "Karlsruhe"
    }

    /**
     * Allow download on mobile networks or wlan only?
     */
    var isDownloadMobileAllowed: Boolean
        get() = sharedPrefs.getBoolean(KEY_ALLOW_DOWNLOAD_MOBILE, false)
        set(downloadMobileAllowed) = setBoolProperty(KEY_ALLOW_DOWNLOAD_MOBILE, downloadMobileAllowed)

    /**
     * Allow usage tracking
     */
    var isTrackingAllowed: Boolean
        get() = sharedPrefs.getBoolean(KEY_ALLOW_TRACKING, true)
        set(allowed) {
            if (allowed) {
                TboApplication.tracking.enableTracking(context)
            } else {
                TboApplication.tracking.stopTracking()
            }
            // Crash reporting follows the same flag as usage tracking, and the flag is persisted
            // only after both services have been switched.
            CrashTracking.setEnabled(allowed)
            setBoolProperty(KEY_ALLOW_TRACKING, allowed)
        }
    /**
     * if push is allowed
     */
    var isPushAllowed: Boolean
        get() = sharedPrefs.getBoolean(KEY_ALLOW_PUSH, false)
        set(pushAllowed) {
            if (pushAllowed) {
                FCMController.activatePush()
            } else {
                FCMController.deactivatePush()
            }
            setBoolProperty(KEY_ALLOW_PUSH, pushAllowed)
        }

    var isWaitingForFirstLocation: Boolean
        get() = sharedPrefs.getBoolean(KEY_WEATHER_WAITING_FOR_FIRST_LOCATION, false)
        set(waiting) = setBoolProperty(KEY_WEATHER_WAITING_FOR_FIRST_LOCATION, waiting)


    var isWaitingForSecondLocation: Boolean
        get() = sharedPrefs.getBoolean(KEY_WEATHER_WAITING_FOR_SECOND_LOCATION, false)
        set(waiting) = setBoolProperty(KEY_WEATHER_WAITING_FOR_SECOND_LOCATION, waiting)

    var firstWeatherLocation: GeoPosition
        get() {
            val geoPos = sharedPrefs.getString(KEY_WEATHER_LOCATION_FIRST, null)
            return if (geoPos == null) {
                defaultLocation
            } else {
                // The elvis operator covers JSON that Gson parses to null, so this getter never
                // returns null.
                Gson().fromJson(geoPos, GeoPosition::class.java) ?: defaultLocation
            }
        }
        set(location) {
            setStringProperty(KEY_WEATHER_LOCATION_FIRST, Gson().toJson(location))
        }


    var secondWeatherLocation: GeoPosition?
        get() {
            val geoPos = sharedPrefs.getString(KEY_WEATHER_LOCATION_SECOND, null)
            // Yields null when the key is absent, so callers must handle a missing second
            // location.
            return geoPos?.let { Gson().fromJson(it, GeoPosition::class.java) }
        }
        set(location) {
            // Gson serialises a null location as the JSON literal null, so the key stays present
            // and reads back as null.
            setStringProperty(KEY_WEATHER_LOCATION_SECOND, Gson().toJson(location))
        }

    var useCurrentLocationFirst: Boolean
        get() = sharedPrefs.getBoolean(KEY_USE_CURRENT_LOCATION_FIRST, false)
        set(useCurrentLocation) {
            // Updates stop only when both flags end up false. For example, turning first off while
            // second is on keeps updates running. Setting true does not start them here.
            if (!useCurrentLocation && !useCurrentLocationSecond)
                TboApplication.locationHandler.stopLocationUpdates()
            setBoolProperty(KEY_USE_CURRENT_LOCATION_FIRST, useCurrentLocation)
        }

    var useCurrentLocationSecond: Boolean
        get() = sharedPrefs.getBoolean(KEY_USE_CURRENT_LOCATION_SECOND, false)
        set(useCurrentLocation) {
            if (!useCurrentLocation && !useCurrentLocationFirst)
                TboApplication.locationHandler.stopLocationUpdates()
            setBoolProperty(KEY_USE_CURRENT_LOCATION_SECOND, useCurrentLocation)
        }

    var pushToken: String?
        get() = sharedPrefs.getString(KEY_PUSH_TOKEN, null)
        set(token) {
            setStringProperty(KEY_PUSH_TOKEN, token)
        }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getter already sees the new value.
     */
    private fun setBoolProperty(key: String, newValue: Boolean) {
        val editor = sharedPrefs.edit()
        editor.putBoolean(key, newValue)
        editor.apply()
    }

    /**
     * A null value removes the key in SharedPreferences, so clearing pushToken makes its getter
     * return null again.
     */
    private fun setStringProperty(key: String, newValue: String?) {
        val editor = sharedPrefs.edit()
        editor.putString(key, newValue)
        editor.apply()
    }
}
