package de.cyvonor.swr3.tracking

import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.register.impl.StationName

/**
 * Common contract for tracking backends, and implementations may leave any method empty. In
 * trackScreen, a publicationDate of 0 means no date, the identifier defaults to an empty string,
 * and a null editorial means none.
 */
interface TrackingInterface {
    /**
     * Sends a screen hit.
     */
    fun trackScreen(
        chapter2: String,
        chapter3: String,
        screenName: String?,
        identifier: String? = "",
        type: String,
        publicationDate: Long = 0,
        editorial: String? = null
    )

    /**
     * This is should be called any time the listener starts to play an on-demand item.
     */
    fun playMedia(audioItem: ContentEntryAudio, audioCollectionTitle: String? = null)

    /**
     * This is should be called any time the listener starts playing a stream.
     */
    fun playStream(channelURL: String, channelName: String)

    /**
     * Should be called in case of pause or an error. Both media and/or streams might use this.
     */
    fun pause()

    /**
     * Should be called in case of resume or after an error. Both media and/or streams might use this.
     */
    fun resume()

    /**
     * Should be called when the playback is stopped.
     * Both media and/or streams might use this.
     */
    fun stop()

    /**
     * Sets the station the tracking refers to.
     */
    fun setStation(station: StationName)

    /**
     * Stops all further tracking.
     */
    fun stopTracking()
}
