/*
 * Plays an HLS stream full screen with no title bar, taking the URL from the VIDEO_URL_EXTRA
 * intent extra. onCreate only sets up the window and finds the PlayerView. The player is built in
 * onResume through setup and startPlayer, and torn down in onStop through release. release clears
 * the exoplayer field and startPlayer returns early while it is set, so each stop-and-resume cycle
 * gets exactly one fresh player.
 */
package de.cyvonor.swr3.livestream

import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import de.cyvonor.swr3.app_implementation.common.R

class FullscreenLiveStreamActivity : AppCompatActivity() {

    companion object {
        const val VIDEO_URL_EXTRA = "videoUrl"
    }

    private var playerView: PlayerView? = null
    private var exoplayer: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_fullscreen_live_stream)
        playerView = findViewById(R.id.activity_fullscreen_live_stream_playerview)
    }

    override fun onStop() {
        release()
        super.onStop()
    }

    override fun onResume() {
        setup()
        super.onResume()
    }

    private fun setup() {
        // Without the extra, no player is built and the view stays empty.
        if(intent.hasExtra(VIDEO_URL_EXTRA)){
            val url = intent.getStringExtra(VIDEO_URL_EXTRA)
            playerView?.let{
                startPlayer(it, url!!)
            }
        }
    }

    private fun startPlayer(playerView: PlayerView, url: String) {
        // onResume can run again without an onStop in between, for example after a dialog pauses
        // the activity. This check keeps the running player instead of building a second one.
        if (exoplayer != null) return

        exoplayer = SimpleExoPlayer.Builder(this).build()

        //to set this ExoPlayer, we will use AudioAttributes to customize the usage of audio.
        val audioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()

        //we will set this to exoPlayer and pass true to handleAudioFocus param so that ExoPlayer
        //automatically handles the scenarios when other players start playing
        exoplayer?.setAudioAttributes(audioAttributes, true)

        playerView.player = exoplayer

        // The user agent is built from the package name and is used by the data sources this
        // factory creates for the stream's requests.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, Util.getUserAgent(this, packageName))

        val hlsMediaSource = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))

        exoplayer?.setMediaSource(hlsMediaSource)
        exoplayer?.prepare()
        // With playWhenReady set, playback starts by itself once the prepared source is ready.
        exoplayer?.playWhenReady = true
    }

    private fun release() {
        // The local copy is released and the field is cleared. A second call finds the field null
        // and returns.
        val exoplayer = exoplayer ?: return
        exoplayer.release()
        // Clearing the field lets the next onResume get past the early return in startPlayer.
        this.exoplayer = null
    }
}
