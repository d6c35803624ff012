/*
 * Base Application for the station apps: subclasses override the open properties for station
 * settings and features, and onCreate publishes process-wide singletons through the companion.
 * Lateinit fields are set in onCreate and throw if read earlier. Lazy fields build on appContext
 * on first read, so they too must wait until onCreate has assigned it. onCreate then sets up
 * logging, notification channels, crash tracking, push, Dagger and the rating handler.
 */
package de.cyvonor.android.impl

import android.app.Application
import android.content.Context

import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.cast.framework.CastContext

import de.cyvonor.android.impl.log.FileLoggingTree
import de.cyvonor.swr3.alarm.AlarmStorage
import de.cyvonor.swr3.app_implementation.common.BuildConfig
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.dagger.GlobalAppRegistry
import de.cyvonor.swr3.download.network.GlobalNetworkMonitor
import de.cyvonor.swr3.entry.boarding.BoardingItem
import de.cyvonor.swr3.location.LocationHandler
import de.cyvonor.swr3.notification.NotificationChannelController
import de.cyvonor.swr3.push.FCMController
import de.cyvonor.swr3.rating.RatingHandler
import de.cyvonor.swr3.settings.SettingsStorage
import de.cyvonor.swr3.tracking.Tracking

import timber.log.DebugTree
import timber.log.Timber

open class TboApplication : Application() {

    companion object {

        /*****************************************
         ********** static properties ************
         *****************************************/

        @JvmStatic
        lateinit var appContext: Context

        @JvmStatic
        lateinit var instance: TboApplication

        @JvmStatic
        lateinit var onboarding: List<BoardingItem>

        @JvmStatic
        lateinit var tracking: Tracking

        /**
         * Created on first access, which onCreate forces at its end through onAppOpen.
         */
        @JvmStatic
        val ratingHandler: RatingHandler by lazy { createRatingHandler() }

        @JvmStatic
        lateinit var castContext: CastContext

        /**
         * First read by CrashTracking.initialize during onCreate to decide whether App Center is
         * enabled.
         */
        @JvmStatic
        val settingsStorage: SettingsStorage by lazy { createSettingsStorage() }

        @JvmStatic
        val locationHandler: LocationHandler by lazy { LocationHandler(appContext) }

        @JvmStatic
        lateinit var networkMonitor: GlobalNetworkMonitor

        @JvmStatic
        val alarmStorage: AlarmStorage by lazy { createAlarmStorage() }

        private fun createRatingHandler() = RatingHandler(appContext)
        private fun createSettingsStorage() = SettingsStorage(appContext)
        private fun createAlarmStorage() = AlarmStorage(appContext)
    }

    /**
     * Lateinit and not assigned in onCreate; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var globalAppRegistry: GlobalAppRegistry

    /*****************************************
     ******************* DEBUG ***************
     *****************************************/

    open val isAlpha = false

    open val isDebug = false

    open val isRelease = false

    /*****************************************
     ************* INTEGRATION ***************
     *****************************************/

    open val stationName = "dasding"

    open val appCenterId = ""

    open val versionCode = -1

    open val versionName = ""

    open val tutorialSet = emptyList<BoardingItem>()

    open val regionSelectionSet = emptyList<BoardingItem>()

    /*****************************************
     ************* FEATURES ******************
     *****************************************/

    open val onDemandFeature = true

    open val ybridFeature = true

    open val showFeature = true

    open val nowContentOrder =
            listOf(NowContent.NEWS, NowContent.TRAFFIC, NowContent.WEATHER)

    /*****************************************
     ************** OVERRIDES ****************
     *****************************************/

    override fun onCreate() {
        super.onCreate()
        //add emoji support
        EmojiCompat.init(BundledEmojiCompatConfig(this))
        // Assigned before any lazy singleton is touched, since each of their factories passes
        // appContext.
        appContext = this
        instance = this
        // Read here rather than during construction, because subclass overrides are not yet
        // initialized while the base constructor runs; region pages follow tutorial pages.
        onboarding = tutorialSet + regionSelectionSet
        tracking = Tracking.get(this)
        networkMonitor = GlobalNetworkMonitor(this)
        castContext = CastContext.getSharedInstance(this)
        // True when either flag is set, so alpha builds also get debug and file logging.
        if (isDebug || isAlpha) {
            // Clears any trees already planted so that only these two receive logs; other builds
            // plant nothing here.
            Timber.uprootAll()
            Timber.plant(DebugTree(), FileLoggingTree())
            Timber.v("onCreate() | isDebug || isAlpha == true")
        }
        if (BuildConfig.TEST_MODE) {
            Timber.e("BuildConfig.TEST_MODE - ENABLED, check what this means or disable")
            Timber.e("=================================================================")
            Timber.e("=================================================================")
            Timber.e("=================================================================")
        }
        NotificationChannelController.init(this)
        CrashTracking.initialize(this)
        FCMController.initialize()

        //Initialize Dagger
        DaggerWrapper.onCreate(this)

        ratingHandler.onAppOpen()
    }

    /*****************************************
     ********** UTILITY FUNCTIONS ************
     *****************************************/

    fun isActivityVisible() =
            Lifecycle.State.RESUMED == ProcessLifecycleOwner.get().lifecycle.currentState

    /**
     * NowContent values are arranged by nowContentOrder, not by this declaration order.
     */
    enum class NowContent {
        TRAFFIC,
        NEWS,
        WEATHER
    }
}
