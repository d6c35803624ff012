/*
 * Sends error and info events to App Center Analytics. Each method builds an event name shaped
 * "TYPE - Source: detail" from the constants below. The detail is usually a class name, a status
 * or a caller-supplied string. Most events carry connection, device and car-mode properties from
 * buildEventProperties. The rating and ExoPlayer events are sent without them. logError also
 * writes the throwable to Timber.
 */
package de.cyvonor.swr3.tracking

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.analytics.EventProperties
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.errors.impl.PlayerError
import de.cyvonor.swr3.entry.boarding.BoardingRegion
import de.cyvonor.swr3.entry.boarding.BoardingState
import timber.log.Timber

object TrackingAnalytics {

    /**
     * Type and Source make up the event name; Properties holds the keys of the attached
     * properties.
     */
    private object AnalyticsConstants {
        object Type {
            const val INFO = "INFO"
            const val ERROR = "ERROR"
        }

        object Source {
            const val EXCEPTION = "Exception"
            const val NAVIGATION_DELEGATE = "NavigationDelegate"
            const val API = "Api"
            const val VISIBLE = "Visible"
            const val INVISIBLE = "Invisible"
            const val PLAYER_RECOVERY = "Player Recovery"
            const val PLAYER_SESSION_RECOVERY = "Player Session Recovery"
            const val PLAYER = "Player"
            const val REGISTRATION = "Registration"
            const val GEO = "GeoService"
            const val CAR = "AndroidAuto"
            const val RATING = "Rating"
            const val EXO = "ExoPlayer"
        }

        object Properties {
            object Connection {
                const val TYPE = "connection_type"
                const val ACTIVE = "connection_active"
                const val CAR = "connection_car"
            }
            object Device {
                const val MODEL = "device_model"
                const val OS = "device_os"
            }
        }
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
        // Uses the throwable's message, so a throwable without a message gives an event ending in
        // "null".
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.EXCEPTION}: ${throwable.message}", buildEventProperties())
    }

    @JvmStatic
    fun trackNavigationDelegateError(className: String) {
        // For example, passing "X" gives "ERROR - NavigationDelegate: was null in X".
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.NAVIGATION_DELEGATE}: was null in $className", buildEventProperties())
    }

    @JvmStatic
    fun trackApiError(source: String, response: Int) {
        // For example, source "news" with response 404 gives "ERROR - Api: news | 404".
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.API}: $source | $response", buildEventProperties())
    }

    @JvmStatic
    fun trackApiError(source: String) {
        // The variant for a response that had no body.
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.API}: $source | {Empty Body}", buildEventProperties())
    }

    @JvmStatic
    fun trackApiError(source: String, t: Throwable) {
        // Reports only the throwable's simple class name, not its message.
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.API}: $source | ${t.javaClass.simpleName}", buildEventProperties())
    }

    @JvmStatic
    fun trackVisibleError(error: Error) {
        // Visible and invisible errors differ only in the Source part of the name.
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.VISIBLE}: ${error.javaClass.simpleName}", buildEventProperties())
    }

    @JvmStatic
    fun trackInvisibleError(error: Error) {
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.INVISIBLE}: ${error.javaClass.simpleName}", buildEventProperties())
    }

    @JvmStatic
    fun trackPlayerError(error: PlayerError) {
        // The two checks are independent, so one error can produce two events, one, or none.
        if (error.missingUrl) {
            Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.PLAYER_RECOVERY}: {missing URL}", buildEventProperties())
        }
        if (error.wasInvalidResponseException()) {
            // A null nested throwable is reported as "{UNKNOWN}".
            val nestedThrowableName = error.throwable?.javaClass?.simpleName ?: "{UNKNOWN}"
            Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.PLAYER_RECOVERY}: $nestedThrowableName", buildEventProperties())
        }
    }

    @JvmStatic
    fun trackPlayerError(error: Error, isRetry: Boolean) {
        // A retry is logged as INFO and ignores the error argument entirely.
        if (isRetry) {
            Analytics.trackEvent("${AnalyticsConstants.Type.INFO} - ${AnalyticsConstants.Source.PLAYER_SESSION_RECOVERY}: try recovering", buildEventProperties())
        } else {
            Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.PLAYER_SESSION_RECOVERY}: ${error.javaClass.simpleName}", buildEventProperties())
        }
    }

    @JvmStatic
    fun trackPlayerError(playerException: String) {
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.PLAYER}: $playerException", buildEventProperties())
    }

    @JvmStatic
    fun trackDefaultFallback(state: BoardingState) {
        // The state and region overloads share the same text and differ only in the enum name.
        Analytics.trackEvent("${AnalyticsConstants.Type.INFO} - ${AnalyticsConstants.Source.REGISTRATION}: {Fallback state used - ${state.name}}", buildEventProperties())
    }

    @JvmStatic
    fun trackDefaultFallback(region: BoardingRegion) {
        Analytics.trackEvent("${AnalyticsConstants.Type.INFO} - ${AnalyticsConstants.Source.REGISTRATION}: {Fallback state used - ${region.name}}", buildEventProperties())
    }

    @JvmStatic
    fun trackGeoServiceError(e: Exception) {
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.GEO}: ${e.javaClass.simpleName}", buildEventProperties())
    }

    fun trackCarError(error: String) {
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.CAR}: $error", buildEventProperties())
    }

    @JvmStatic
    fun trackRatingError() {
        // Sent without the connection and device properties.
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.RATING}: Unsuccessful rating event")
    }

    @JvmStatic
    fun trackRatingEvent(wasPositive: Boolean) {
        // Names the app's version name and version code along with a Positive or Negative result,
        // without the extra properties.
        Analytics.trackEvent("${AnalyticsConstants.Type.INFO} - ${AnalyticsConstants.Source.RATING}: Version ${TboApplication.instance.versionName}" +
                "  (${TboApplication.instance.versionCode}) result -> ${(if (wasPositive) "Positive" else "Negative")}")
    }

    @JvmStatic
    fun trackExoPlayerError(errorMsg: String) {
        Analytics.trackEvent("${AnalyticsConstants.Type.ERROR} - ${AnalyticsConstants.Source.EXO}: $errorMsg")
    }

    // Helpers

    private fun buildEventProperties(): EventProperties {
        // Builds a new set on each call, so the network state and car mode are read at the moment
        // of the event.
        return EventProperties().apply {
            set(AnalyticsConstants.Properties.Connection.TYPE, TboApplication.networkMonitor.networkType.name)
            set(AnalyticsConstants.Properties.Connection.ACTIVE, TboApplication.networkMonitor.networkActive)
            set(AnalyticsConstants.Properties.Device.MODEL, Build.MODEL)
            set(AnalyticsConstants.Properties.Device.OS, Build.VERSION.SDK_INT.toString())
            set(AnalyticsConstants.Properties.Connection.CAR, isCarUiMode())
        }
    }

    private fun isCarUiMode(): Boolean {
        // The safe cast gives null if the service is missing or has another type, and the
        // comparison then yields false.
        val uiModeManager = TboApplication.instance.applicationContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }
}
