/*
 * Holds one process-wide position in the live stream as a wall-clock timestamp. The player's pause
 * and channel streams drive it, and meta responses passed to onData resync it. While playing, a
 * Handler tick adds one second per second. On pause the position freezes at the paused timestamp,
 * and a channel change resets it to now. Every write to offsetInMs runs update, which recomputes
 * liveNow and republishes this object on both LiveData streams. The Handler is created on the
 * constructing thread, so get must first be called on a thread with a Looper.
 */
package de.cyvonor.swr3.player.backtolive

import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.channels.ChannelApp
import de.cyvonor.swr3.player.PlayerPausedData
import de.cyvonor.swr3.player.StreamingPlayer
import de.cyvonor.swr3.player.meta.MetaApiResponse
import de.cyvonor.swr3.player.meta.ResponseCode

import timber.log.Timber

class OffsetImpl private constructor(streamingPlayer: StreamingPlayer) : Offset() {

    companion object {
        /**
         * Only the first call creates the instance, so the streamingPlayer passed to later calls
         * is ignored.
         */
        private var instance : OffsetImpl ?= null
        @JvmStatic
        fun get(streamingPlayer: StreamingPlayer): OffsetImpl {
            synchronized(this) {
                return instance ?: run { OffsetImpl(streamingPlayer).apply { instance = this }}
            }
        }
        private const val LIVE_CHECK = 10000L
    }

    /**
     * The private setter runs update, so every assignment republishes, including each one-second
     * tick.
     */
    override var offsetInMs: Long = System.currentTimeMillis()
    private set(value) {
        field = value
        update()
    }

    private var playerPaused = false
    private var shiftOffset = 0L
    private var liveNow = offsetInMs + TOLERANCE >= System.currentTimeMillis()
    /**
     * Set to true and then back to false in the same call, so observers see a pulse when the shift
     * changes.
     */
    private val liveDataShiftOffsetChanged = MutableLiveData(false)
    private val liveData = MutableLiveData<Offset>(this)
    private val liveDataBackToLive = MutableLiveData<BackToLiveData>(this)

    override val shiftOffsetChangedLiveData: LiveData<Boolean> get() = liveDataShiftOffsetChanged

    override val offsetLiveData: LiveData<Offset> get() = liveData
    override val backToLiveData: LiveData<BackToLiveData> get() = liveDataBackToLive

    private val handler = Handler()
    /**
     * Reschedules itself every 1000 ms. Only the removeCallbacks in the pause observer stops it.
     */
    private val timeUpdateRunnable : Runnable = object : Runnable{
        override fun run() {
            offsetInMs += 1000
            handler.postDelayed(this, 1000)
        }

    }
    private val updateRunnable : Runnable = object: Runnable{
        override fun run() {
            update()
        }
    }

    private val playerPauseObserver = object : Observer<PlayerPausedData> {
        override fun onChanged(data: PlayerPausedData) {
            // Cancelling first keeps a resume from starting a second tick loop alongside an
            // existing one.
            handler.removeCallbacks(timeUpdateRunnable)
            playerPaused = data.playerIsPaused
            if(data.playerIsPaused){
                offsetInMs = data.pausedTimeStamp
                // The shift is the distance between now and the paused position. Pausing at
                // 12:00:00 and observing it at 12:00:03 gives 3000.
                val offset = System.currentTimeMillis() - data.pausedTimeStamp
                if(shiftOffset != offset){
                    liveDataShiftOffsetChanged.value = true
                    shiftOffset = offset
                }
                liveDataShiftOffsetChanged.value = false

                // While paused, offsetInMs stays fixed but the clock moves on. Running update 10 s
                // later lets liveNow drop to false, because 10000 exceeds TOLERANCE.
                handler.removeCallbacks(updateRunnable)
                handler.postDelayed(updateRunnable, 10000L)
            }else{
                handler.post(timeUpdateRunnable)            }
        }
    }

    private val channelObserver = object : Observer<ChannelApp> {
        override fun onChanged(app: ChannelApp) {
            Timber.w("channelObserver - set offset to (${DayTimeUtils.formatLogTimeWithSeconds(System.currentTimeMillis())})")
            offsetInMs = System.currentTimeMillis()
        }

    }

    /**
     * The observers are never removed; they live as long as the singleton.
     */
    init {
        streamingPlayer.playerPausedLiveData.observeForever(playerPauseObserver)
        streamingPlayer.currentChannel.observeForever(channelObserver)
    }

    override fun isLive(): Boolean {
        return liveNow
    }

    override fun onData(response: MetaApiResponse) {
        syncOffset(response)
    }

    private fun update(){
        // Live means the offset is no more than TOLERANCE behind the current time, or ahead of it.
        liveNow = offsetInMs + TOLERANCE >= System.currentTimeMillis()
        liveData.value = this
        liveDataBackToLive.value = this
        Timber.d(false, "Offset { Live ${isLive()} | ${DayTimeUtils.formatLogTimeWithSeconds(offsetInMs)} currentTime: ${DayTimeUtils.formatLogTimeWithSeconds(System.currentTimeMillis())}}")
        // Only logs a warning when the offset is more than 60 s in the future; the value is still
        // kept.
        if(offsetInMs > System.currentTimeMillis() + 60000) {
            Timber.w("Should not be set to future time ($offsetInMs)")
        }
    }

    private fun syncOffset(response: MetaApiResponse) {
        // Meta responses are ignored while paused, so the frozen pause timestamp is not
        // overwritten.
        if(playerPaused){
            return
        }
        val meta = response.data.meta
        if(meta != null){
            // This assignment runs update before the shift comparison below.
            offsetInMs = meta.shiftTimestamp.time
            if(shiftOffset != meta.shiftOffset){
                Timber.d(false, "syncOffset() - shiftOffset: %s - new shiftOffset: %s",shiftOffset, meta.shiftOffset)
                liveDataShiftOffsetChanged.value = true
                shiftOffset = meta.shiftOffset
            }
            liveDataShiftOffsetChanged.value = false
            if(!isLive()) Timber.d(false, "Offset| NOT LIVE, shiftedTime %s | time: %s",DayTimeUtils.formatLogTimeWithSeconds(offsetInMs), DayTimeUtils.formatLogTimeWithSeconds())
            else Timber.v(false, "Offset IS LIVE")
        }else{
            Timber.w("onData() | no offset information in %s",response)
        }
    }

    /**
     * On error nothing changes; the one-second tick keeps advancing the offset.
     */
    override fun onError(error: de.cyvonor.swr3.ccc.errors.base.Error, responseCode: ResponseCode) {
        // noop
    }
}
