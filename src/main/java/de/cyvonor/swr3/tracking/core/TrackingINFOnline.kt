package de.cyvonor.swr3.tracking.core

import android.content.Context

import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.register.impl.StationName
import de.cyvonor.swr3.tracking.TrackingInterface

import timber.log.Timber

/**
 * INFOnline reach measurement: screen views and audio use within one session. No INFOnline
 * library is part of the build, so this backend keeps the session, the station and the audio
 * state itself and writes each measured event to the log. After stopTracking the session is over
 * and nothing more is measured.
 */
class TrackingINFOnline(context: Context) : TrackingInterface {

    private enum class AudioState { PLAYING, PAUSED, STOPPED }

    private var sessionActive = true
    private var station: StationName? = null
    private var audioState = AudioState.STOPPED
    private var audioName: String? = null

    override fun trackScreen(
        chapter2: String,
        chapter3: String,
        screenName: String?,
        identifier: String?,
        type: String,
        publicationDate: Long,
        editorial: String?
    ) {
        if (!sessionActive) return
        Timber.v(false, "INFOnline view | ${station?.idValue} | $chapter2 | $chapter3 | ${screenName ?: ""}")
    }

    override fun playMedia(audioItem: ContentEntryAudio, audioCollectionTitle: String?) {
        startAudio(audioItem.title)
    }

    override fun playStream(channelURL: String, channelName: String) {
        startAudio(channelName)
    }

    /**
     * A new item ends the one before it, so only one audio is measured at a time.
     */
    private fun startAudio(name: String?) {
        if (!sessionActive) return
        if (audioState != AudioState.STOPPED) stop()
        audioName = name
        changeAudioState(AudioState.PLAYING)
    }

    override fun pause() {
        if (audioState == AudioState.PLAYING) changeAudioState(AudioState.PAUSED)
    }

    override fun resume() {
        if (audioState == AudioState.PAUSED) changeAudioState(AudioState.PLAYING)
    }

    override fun stop() {
        if (audioState != AudioState.STOPPED) changeAudioState(AudioState.STOPPED)
        audioName = null
    }

    private fun changeAudioState(newState: AudioState) {
        audioState = newState
        Timber.v(false, "INFOnline audio | ${station?.idValue} | $newState | $audioName")
    }

    override fun setStation(station: StationName) {
        this.station = station
    }

    /**
     * Ends a running audio and then the session.
     */
    override fun stopTracking() {
        stop()
        sessionActive = false
        Timber.v(false, "INFOnline session ended")
    }
}
