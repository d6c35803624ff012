package de.cyvonor.swr3.player

import com.google.gson.JsonParser
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.register.AppRegisterStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/**
 * J15: the news widget's play (PlayerHandler.playNews) starts the stream and, two seconds later, switches it to the
 * bulletin at the stand-in (v2/stream/switch/news/{id}). Decoder: none needed; the PCM WAV goes to Robolectric's
 * AudioTrack through ExoPlayer's bypass, and the test only reads the stand-in's state.
 */
@RunWith(RobolectricTestRunner::class)
class NewsBulletinTest {

    @Test
    fun playNewsSwitchesTheStreamToTheBulletin() {
        val state = Files.createTempDirectory("backend")
        AppObjects.startRegistered(state)
        PlayerRun.serveMediaService()
        val handler = AppObjects.get<PlayerHandler>("playerHandler")
        PlayerRun.waitFor { handler.hasLiveChannel().takeIf { it } }
        handler.playNews(RuntimeEnvironment.getApplication(), "news-main-current")

        val appId = AppObjects.get<AppRegisterStorage>("getState").appId
        val newsId = PlayerRun.waitFor(clockMs = 100) {
            state.resolve("streams.json").toFile().takeIf { it.exists() }?.readText()
                ?.let { JsonParser.parseString(it).asJsonObject.getAsJsonObject("apps").getAsJsonObject(appId) }
                ?.get("newsId")?.asString
        }
        assertEquals("news-main-current", newsId)
    }
}
