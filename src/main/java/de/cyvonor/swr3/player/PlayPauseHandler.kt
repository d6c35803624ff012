/*
 * Keeps one process-wide record of when the streaming player paused, with -1 meaning not paused.
 * It follows the player's playing flag and publishes itself through pausedData after each change.
 */
package de.cyvonor.swr3.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.cyvonor.android.impl.TboApplication
import kotlin.jvm.JvmStatic

class PlayPauseHandler private constructor(val streamingPlayer: StreamingPlayer): PlayerPausedData {
    /**
     * Any assignment is forced to -1 while the ybrid feature is off. Each assignment publishes,
     * and setValue notifies observers even when the same object is set again.
     */
    var pauseTimeInMs: Long = -1
        set(value) {
            field = if(!TboApplication.instance.ybridFeature) -1 else value
            update()
        }

    override fun getPlayerIsPaused(): Boolean {
        return pauseTimeInMs != -1.toLong()
    }

    override fun getPausedTimeStamp(): Long {
        return pauseTimeInMs
    }

    private var hasStarted: Boolean = false

    val pausedData = MutableLiveData<PlayerPausedData>(this)

    private fun update() {
        pausedData.value = this
    }

    /**
     * A false value before the first true is ignored, so idle startup is not reported as a pause.
     * The check on -1 keeps the first pause time across repeated false values.
     */
    private val audioPlayingObserver = Observer<Boolean> {
        if(it && !hasStarted) {
            hasStarted = true
        }
        if (hasStarted) {
            if(it) { // Started playing
                pauseTimeInMs = -1L
            }
            else if (pauseTimeInMs == -1L){
                // The stream offset is preferred; the wall-clock time is used only when no offset
                // value exists yet.
                pauseTimeInMs = streamingPlayer.getOffsetLiveData().value?.offsetInMs ?: System.currentTimeMillis()
            }
        }
    }

    init {
        streamingPlayer.isPlayingAudio.observeForever(audioPlayingObserver)
    }

    companion object {
        /**
         * The first caller's player fixes the instance; later calls return it and ignore their
         * argument.
         */
        private var instance: PlayPauseHandler? = null
        @JvmStatic
        fun get(streamingPlayer: StreamingPlayer) =
            instance ?: synchronized(this) {
                instance ?: PlayPauseHandler(streamingPlayer).apply { instance = this }
            }
    }
}
