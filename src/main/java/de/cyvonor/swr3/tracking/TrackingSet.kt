/*
 * Combines several trackers into one: it is a list of TrackingInterface objects that is itself a
 * TrackingInterface. Each call is forwarded to every element in list order. In an empty set, each
 * call does nothing. An exception from one element ends the loop before later elements receive the
 * call.
 */
package de.cyvonor.swr3.tracking

import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.register.impl.StationName

class TrackingSet(): java.util.ArrayList<TrackingInterface>(), TrackingInterface {

    override fun trackScreen(
        chapter2: String,
        chapter3: String,
        screenName: String?,
        identifier: String?,
        type: String,
        publicationDate: Long,
        editorial: String?
    ) {
        forEach {
            it.trackScreen(
                chapter2,
                chapter3,
                screenName,
                identifier,
                type,
                publicationDate,
                editorial
            )
        }
    }

    override fun playMedia(audioItem: ContentEntryAudio, audioCollectionTitle: String?) {
        forEach { it.playMedia(audioItem, audioCollectionTitle) }

    }

    override fun playStream(channelURL: String, channelName: String) {
        forEach { it.playStream(channelURL, channelName) }
    }

    override fun pause() {
        forEach { it.pause() }
    }

    override fun resume() {
        forEach {it.resume() }
    }

    override fun stop() {
        forEach { it.stop() }
    }

    override fun setStation(station: StationName) {
        forEach { it.setStation(station) }
    }

    override fun stopTracking() {
        forEach { it.stopTracking() }
        // Clearing comes after forwarding, so every element still receives stopTracking;
        // afterwards calls reach nobody until trackers are added again.
        this.clear()
    }
}
