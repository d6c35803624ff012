package de.cyvonor.swr3.chromecast

import com.google.android.exoplayer2.SimpleExoPlayer
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J26: with the Cast stand-in no receiver is found, so a show played from its row's play icon stays on the local
 * ExoPlayer (AppPlayer never switches to its CastPlayer). ExoPlayer stays buffering: no codec, a still clock.
 */
@RunWith(RobolectricTestRunner::class)
class CastTest {

    @Test
    fun withoutReceiverPlaybackStaysLocal() {
        val home = Screens.home()
        val show = "Morgenshow vom Tage"
        Screens.showRow(home, show)!!.findViewById<android.view.View>(R.id.item_show_play_icon).performClick()

        val app = AppObjects.get<AppPlayer>("appPlayer")
        val local = AppRun.waitFor { app.currentExoPlayer.takeIf { it.currentMediaItem != null } }!!
        assertTrue(local is SimpleExoPlayer)
        assertEquals(local, app.currentPlayerLiveData.value)
        assertEquals(false, app.castPlayer.isCastSessionAvailable)
        assertEquals(AppRun.backend.baseUrl() + "media/ondemand/1201.wav", local.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(true, local.playWhenReady)
    }
}
