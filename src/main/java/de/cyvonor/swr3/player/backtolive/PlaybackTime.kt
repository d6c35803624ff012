/*
 * Tracks elapsed position and total duration of an on-demand audio item for the back-to-live
 * display. While urlPlayer reports playing audio, a Handler polls appPlayer.currentPosition once
 * per second. Each new item resets the position and sets the duration. Both setters republish this
 * object through backToLiveData. getText renders position and duration through a string resource
 * for the full player and returns an empty string for the mini player. Nothing here assigns
 * liveNow, so isLive reports false.
 */
package de.cyvonor.swr3.player.backtolive

import android.content.Context
import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.content.PlayableAudioItem
import de.cyvonor.swr3.content.PlayableTrackItem
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import de.cyvonor.swr3.player.TrackUrlPlayer
import de.cyvonor.swr3.player.UrlPlayer

import java.util.concurrent.TimeUnit

class PlaybackTime (urlPlayer: UrlMicroPlayer, private val appPlayer: AppPlayer) : BackToLiveData {

    companion object{
        /**
         * Hours wrap at 24, and every branch yields zero-padded HH:MM:SS. For example, 3725000 ms
         * gives 1 h, 2 min, 5 s, so "01:02:05"; 90000000 ms (25 h) gives "01:00:00".
         */
        fun formatMs(milliseconds: Long): String {
            val h = TimeUnit.MILLISECONDS.toHours(milliseconds) % 24
            val m = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60
            val s = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60

            return if (h > 0)
                String.format("%02d:%02d:%02d", h, m, s)
            else if (m > 0) {
                String.format("00:%02d:%02d", m, s)
            } else if (s > 0) {
                String.format("00:00:%02d", s)
            } else {
                "00:00:00"
            }
        }
    }

    private var currentTime = 0L
    set(value) {
        field = value
        update()
    }

    private var duration = 0L
        set(value) {
            field = value
            update()
        }

    private var liveNow = false
    private val liveData = MutableLiveData<BackToLiveData>(this)
    val backToLiveData: LiveData<BackToLiveData> get() = liveData

    override fun isLive(): Boolean {
        return liveNow
    }

    private val handler = Handler()
    private val runnable : Runnable = object : Runnable{
        override fun run() {
            // Each assignment runs update, so observers get one notification per second of
            // playback.
            currentTime = appPlayer.currentPosition
            handler.postDelayed(this, 1000)
        }

    }
    private val playingObserver = object : Observer<Boolean> {
        override fun onChanged(b: Boolean?) {
            // Polling starts only on true; false or null removes the pending poll.
            if(b == true) handler.post(runnable) else handler.removeCallbacks(runnable)
        }
    }
    private val audioItemObserver = object : Observer<AudioItem> {
        override fun onChanged(item: AudioItem?) {
            // Content audio durations arrive in seconds and are scaled to milliseconds. Track
            // items supply their duration value unscaled.
            if(item is PlayableAudioItem) duration = item.contentAudio.durationInSeconds * 1000L
            if(item is PlayableTrackItem) duration = item.likedTrack.likeData.duration
            // Reset after the duration, so a new item publishes up to twice here.
            currentTime = 0L
        }
    }

    init {
        urlPlayer.isPlayingAudio.observeForever(playingObserver)
        // A player of neither type only feeds the playing state, leaving duration at 0.
        if(urlPlayer is TrackUrlPlayer) urlPlayer.audioItemData.observeForever(audioItemObserver)
        if(urlPlayer is UrlPlayer) urlPlayer.audioItemData.observeForever(audioItemObserver)
    }

    private fun update(){
        liveData.value = this
    }

    override fun getText(context: Context, isMiniPlayer: Boolean): String {
        return if(isMiniPlayer) "" else context.getString(R.string.player_backtolive_file, formatMs(currentTime), formatMs(duration) )
    }
}
