/*
 * Launches FullscreenLiveStreamActivity under Robolectric and inspects the PlayerView it inflates.
 * With a URL extra, the view gets a player that is set to play and holds that URL as its current
 * item, and a stop followed by a restart puts a new player in its place. Without the extra, the
 * view never gets a player.
 */
package de.cyvonor.swr3.livestream

import android.content.Intent
import com.google.android.exoplayer2.ui.PlayerView
import de.briritra.swr3.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J19: the live video screen plays the HLS URL it is started with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FullscreenLiveStreamActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so any player exists by the
     * time the test reads the view.
     */
    private fun launch(intent: Intent) =
        Robolectric.buildActivity(FullscreenLiveStreamActivity::class.java, intent).setup()

    @Test
    fun playsTheGivenStreamUntilStopped() {
        val intent = Intent().putExtra(FullscreenLiveStreamActivity.VIDEO_URL_EXTRA, "http://127.0.0.1:9/live/master.m3u8")
        val controller = launch(intent)
        val playerView = controller.get().findViewById<PlayerView>(R.id.activity_fullscreen_live_stream_playerview)
        val player = playerView.player
        assertNotNull(player)
        assertTrue(player!!.playWhenReady)
        assertTrue(player.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("master.m3u8"))
        // The old player was captured before this stop, so the identity check below only passes if
        // the restart built a new instance.
        controller.pause().stop()
        controller.start().resume()
        assertTrue("a new player after a stop", playerView.player !== player)
    }

    @Test
    fun withoutUrlNothingPlays() {
        val playerView = launch(Intent()).get().findViewById<PlayerView>(R.id.activity_fullscreen_live_stream_playerview)
        assertNull(playerView.player)
    }
}
