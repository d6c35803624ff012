package de.cyvonor.swr3.player

import com.google.gson.JsonParser
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.cmds.other.YbridCommand
import de.cyvonor.swr3.player.exo.AppPlayer
import de.cyvonor.swr3.player.ybrid.YbridAction
import de.cyvonor.swr3.register.AppRegisterStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/**
 * J5: the maxi player's shift-back command moves the live stream back by its seconds at the stand-in, and the app's offset
 * leaves live. Decoder: none needed, the clock stands still and the player stays buffering (never counted paused).
 */
@RunWith(RobolectricTestRunner::class)
class TimeShiftTest {

    @Test
    fun shiftBackMovesTheStreamOffOfLive() {
        val state = Files.createTempDirectory("backend")
        AppObjects.startRegistered(state)
        PlayerRun.serveMediaService()
        val context = RuntimeEnvironment.getApplication()
        val handler = AppObjects.get<PlayerHandler>("playerHandler")
        PlayerRun.waitFor { handler.hasLiveChannel().takeIf { it } }
        handler.playLiveChannel(context)
        PlayerRun.waitFor { AppObjects.get<AppPlayer>("appPlayer").currentExoPlayer.currentMediaItem }
        val player = handler.streamingMicroPlayer as StreamingPlayer
        assertTrue(player.offsetLiveData.value!!.isLive())

        // The commands YbridCommandsContainerView shows: airplay, shift back, shift ahead, skip.
        val back = player.otherCommands.value!!.filterIsInstance<YbridCommand>().first { it.action == YbridAction.shiftOffsetBack }
        back.executeFromUiThread(context)
        val appId = AppObjects.get<AppRegisterStorage>("getState").appId
        val offset = PlayerRun.waitFor {
            JsonParser.parseString(state.resolve("streams.json").toFile().readText()).asJsonObject
                .getAsJsonObject("apps").getAsJsonObject(appId).get("offset").asLong.takeIf { it < 0 }
        }
        assertEquals("moved back by the command's seconds", back.number!! * -1000L, offset)
        assertFalse(PlayerRun.waitFor { player.offsetLiveData.value!!.isLive().takeIf { !it } } ?: true)
    }
}
