/*
 * A process-wide singleton that forwards every tracking call to a TrackingSet of tracker
 * instances. The three trackers are created during construction only if the stored settings allow
 * tracking; otherwise they are created later by enableTracking. Each interface method only
 * delegates to the set. Callers get the single instance through Tracking[context].
 */
package de.cyvonor.swr3.tracking

import android.content.Context
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.register.impl.StationName
import de.cyvonor.swr3.tracking.core.AdjustTracking
import de.cyvonor.swr3.tracking.core.TrackingAT
import de.cyvonor.swr3.tracking.core.TrackingINFOnline
import timber.log.Timber

class Tracking private constructor(
    context: Context
) : TrackingInterface {

    private val trackingSet: TrackingSet = TrackingSet()

    init {
        // If tracking is not allowed, the set stays empty and the calls below still go to it.
        if (TboApplication.settingsStorage.isTrackingAllowed) {
            initializeTrackingSdks(context)
        }
    }

    private fun initializeTrackingSdks(context: Context) {
        trackingSet.add(TrackingAT(context))
        trackingSet.add(TrackingINFOnline(context))
        trackingSet.add(AdjustTracking(context))
    }

    fun enableTracking(context: Context) {
        Timber.d(false, "Tracking enabled")
        // Adds the three trackers regardless of the stored setting.
        initializeTrackingSdks(context)
    }

    override fun setStation(station: StationName) {
        trackingSet.setStation(station)
    }

    override fun stopTracking() {
        Timber.d(false, "Tracking disabled")
        trackingSet.stopTracking()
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
        trackingSet.trackScreen(chapter2, chapter3, screenName, identifier, type, publicationDate, editorial)
    }

    override fun playStream(
        channelURL: String,
        channelName: String
    ) {
        trackingSet.playStream(channelURL, channelName)
    }

    override fun playMedia(audioItem: ContentEntryAudio, audioCollectionTitle: String?) {
        trackingSet.playMedia(audioItem, audioCollectionTitle)
    }

    override fun pause() {
        trackingSet.pause()
    }

    override fun resume() {
        trackingSet.resume()
    }

    override fun stop() {
        trackingSet.stop()
    }

    companion object {
        private var instance: Tracking? = null

        @JvmStatic
        operator fun get(context: Context): Tracking {
            // Checks once without the lock and again inside it, so only the first caller
            // constructs the instance. Only that first caller's context is used; contexts passed
            // later are ignored.
            return instance ?: synchronized(this) {
                instance ?: Tracking(context).also { instance = it }
            }
        }
    }
}
