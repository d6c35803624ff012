/*
 * Starts the Adjust SDK when constructed and reports only app lifecycle to it; the playback,
 * station and screen methods send nothing. Construction picks the sandbox environment for debug
 * builds and production otherwise, builds a config from the token in resources, then starts and
 * enables the SDK. It then registers callbacks that pass each activity resume and pause to Adjust.
 * stopTracking disables the SDK but leaves those callbacks registered.
 */
package de.cyvonor.swr3.tracking.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.register.impl.StationName
import de.cyvonor.swr3.tracking.TrackingInterface

class AdjustTracking(private val context: Context) : TrackingInterface {

    private val adjustConfig: AdjustConfig
    private val adjustToken = context.getString(R.string.adjust_token)
    /**
     * This is a var because init switches it to sandbox when the application reports a debug
     * build.
     */
    private var adjustEnvironment = AdjustConfig.ENVIRONMENT_PRODUCTION

    init {

        if (TboApplication.instance.isDebug) {
            adjustEnvironment = AdjustConfig.ENVIRONMENT_SANDBOX
        }

        adjustConfig = AdjustConfig(context, adjustToken, adjustEnvironment)
        // Verbose logging is set in both environments, not only in sandbox.
        adjustConfig.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(adjustConfig)
        Adjust.setEnabled(true)
        // These callbacks are registered on the application instance rather than on the given
        // context, so events from every activity reach Adjust.
        TboApplication.instance.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Empty, like the other playback and screen methods below, so these calls have no effect on
     * Adjust.
     */
    override fun pause() {
    }
    override fun playMedia(audioItem: ContentEntryAudio, audioCollectionTitle: String?) {
    }
    override fun playStream(channelURL: String, channelName: String) {
    }
    override fun resume() {
    }
    override fun setStation(station: StationName) {
    }
    override fun stop() {
    }
    override fun trackScreen(
        chapter2: String,
        chapter3: String,
        screenName: String?,
        identifier: String?,
        type: String,
        publicationDate: Long,
        editorial: String?
    ) {
    }

    /**
     * Passes activity resume and pause to Adjust.onResume and Adjust.onPause; the other lifecycle
     * events are ignored.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun stopTracking() {
        Adjust.setEnabled(false)
    }
}
