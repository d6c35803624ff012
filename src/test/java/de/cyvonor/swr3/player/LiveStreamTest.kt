package de.cyvonor.swr3.player

import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.exo.AppPlayer
import de.cyvonor.swr3.register.AppRegisterStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J4: playing the live channel, as the radio widget's play button does, hands ExoPlayer the stream URL of the
 * stand-in's meta answer. Decoder: none needed, the clock stands still and the player stays buffering.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {

    @Test
    fun playLiveChannelHandsTheMetaStreamUrlToThePlayer() {
        AppObjects.startRegistered()
        PlayerRun.serveMediaService()
        val handler = AppObjects.get<PlayerHandler>("playerHandler")
        PlayerRun.waitFor { handler.hasLiveChannel().takeIf { it } }
        handler.playLiveChannel(RuntimeEnvironment.getApplication())

        val player = AppObjects.get<AppPlayer>("appPlayer")
        val uri = PlayerRun.waitFor { player.currentExoPlayer.currentMediaItem?.playbackProperties?.uri?.toString() }
        val appId = AppObjects.get<AppRegisterStorage>("getState").appId
        assertEquals("${Regex("^http://[^/]+/").find(uri!!)!!.value}media/stream/swr3.wav?session=$appId", uri)
    }
}
