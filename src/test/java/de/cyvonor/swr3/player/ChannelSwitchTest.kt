/*
 * Starts the app objects against a backend whose state is kept in a fresh temp directory, serves
 * the media service, and plays the rock channel through PlayerHandler.playChannel. The result is
 * checked in three places: the ExoPlayer media item's URI carries the app id as its session, the
 * backend's streams.json records rock for that app id, and the model's active channel becomes
 * rock. waitFor runs without a clock here, so the player stays buffering.
 */
package de.cyvonor.swr3.player

import com.google.gson.JsonParser
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.exo.AppPlayer
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.register.AppRegisterStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/**
 * J6: a tap on another channel (NavigationActivity.onChannelClicked → PlayerHandler.playChannel) starts that
 * channel at the stand-in and hands ExoPlayer its stream URL. Decoder: none needed, the player stays buffering.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelSwitchTest {

    @Test
    fun playChannelStartsTheChosenChannel() {
        val state = Files.createTempDirectory("backend")
        AppObjects.startRegistered(state)
        PlayerRun.serveMediaService()
        val model = AppObjects.get<StreamApi>("streamApi").channelModel
        // otherChannels fills only after the meta query is answered, so the test waits for rock
        // instead of reading the list once.
        val rock = PlayerRun.waitFor { model.otherChannels.firstOrNull { it.id == "rock" } }!!
        AppObjects.get<PlayerHandler>("playerHandler").playChannel(rock, RuntimeEnvironment.getApplication())

        val player = AppObjects.get<AppPlayer>("appPlayer")
        val uri = PlayerRun.waitFor { player.currentExoPlayer.currentMediaItem?.playbackProperties?.uri?.toString() }
        val appId = AppObjects.get<AppRegisterStorage>("getState").appId
        assertEquals(true, uri!!.endsWith("media/stream/rock.wav?session=$appId"))
        // The backend keeps its per-app state in streams.json in the temp directory, under apps
        // and keyed by app id.
        val apps = JsonParser.parseString(state.resolve("streams.json").toFile().readText()).asJsonObject.getAsJsonObject("apps")
        assertEquals("rock", apps.getAsJsonObject(appId).get("channel").asString)
        assertEquals("rock", PlayerRun.waitFor { model.activeChannel.value?.id?.takeIf { it == "rock" } })
    }
}
