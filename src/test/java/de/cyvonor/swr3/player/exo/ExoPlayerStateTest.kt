/*
 * Checks that ExoPlayerState maps ExoPlayer state codes to its own values, with an unknown code
 * such as 42 giving UNKNOWN, and maps its values to MediaSession PlaybackStateCompat states.
 */
package de.cyvonor.swr3.player.exo

import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Test

class ExoPlayerStateTest {

    @Test
    fun mapsPlayerStatesToSessionStates() {
        assertEquals(ExoPlayerState.READY, ExoPlayerState.from(Player.STATE_READY))
        assertEquals(ExoPlayerState.UNKNOWN, ExoPlayerState.from(42))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, ExoPlayerState.READY.convertToPlaybackStateCompat())
        // READY_TO_RESUME is reported as paused, while READY is reported as playing.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, ExoPlayerState.READY_TO_RESUME.convertToPlaybackStateCompat())
        assertEquals(PlaybackStateCompat.STATE_STOPPED, ExoPlayerState.ENDED.convertToPlaybackStateCompat())
    }
}
