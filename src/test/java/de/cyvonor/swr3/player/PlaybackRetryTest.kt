package de.cyvonor.swr3.player

import com.sun.net.httpserver.HttpServer
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.cmds.playback.StartStreamPlayback
import de.cyvonor.swr3.player.exo.AppPlayer
import de.cyvonor.swr3.player.exo.ExoEvent_Error
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.player.meta.stream.StreamingSessionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.StandInBackend
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger

/**
 * J4: a playback error asks for a new session (a plain meta query, StreamApi.requestRefreshDueTo) at most 5 times in
 * a row; the sixth error gives up and the seventh starts a new round. Decoder: none needed, the player's own error
 * path runs, as the backend answers the stream URL and the meta query with 503.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackRetryTest {

    @Test
    fun playerErrorsAreRetriedFiveTimesInARow() {
        val backend = AppObjects.startRegistered()
        PlayerRun.serveMediaService()
        val player = AppObjects.get<PlayerHandler>("playerHandler").streamingMicroPlayer as StreamingPlayer
        player.execute(StartStreamPlayback(player)) // the play button: a session query, then the player starts
        val appPlayer = AppObjects.get<AppPlayer>("appPlayer")
        PlayerRun.waitFor { appPlayer.currentExoPlayer.currentMediaItem }
        repeat(20) { PlayerRun.waitFor { true }; Thread.sleep(50) } // about 1 s: the media service, started with the player, queries its session

        // The backend fails from now on; only the player's retries send a meta query without isPlaying or channelId.
        val retries = AtomicInteger()
        val failing = failInsteadOf(backend, 503, retries) { "isPlaying" !in it && "channelId" !in it }
        try {
            var errors = 0
            appPlayer.eventsLiveData.get().observeForever { if (it is ExoEvent_Error) errors++ }
            val seen = (1..7).map { n ->
                player.execute(StartStreamPlayback(player))
                PlayerRun.waitFor(clockMs = 500) { (errors >= n).takeIf { it } }
                PlayerRun.waitFor { retries.get().takeIf { it >= minOf(n, 5) + (if (n == 7) 1 else 0) } }
                repeat(5) { PlayerRun.waitFor { true } }
                retries.get()
            }
            assertEquals(listOf(1, 2, 3, 4, 5, 5, 6), seen)
        } finally {
            failing.stop(0)
        }
    }

    @Test
    fun metaAnswersOf400StopBeingRetried() {
        val queries = AtomicInteger()
        val refusing = failInsteadOf(AppObjects.startRegistered(), 400, queries) { true }
        try {
            AppObjects.get<StreamApi>("streamApi").triggerQuery(StreamingSessionType.PlayerStart)
            PlayerRun.waitFor { queries.get().takeIf { it >= 6 } } // the query and its five retries
            repeat(20) { PlayerRun.waitFor { true }; Thread.sleep(50) }
            val sent = queries.get()
            repeat(20) { PlayerRun.waitFor { true }; Thread.sleep(50) } // about 1 s more: no further query
            assertEquals(sent, queries.get())
        } finally {
            refusing.stop(0)
        }
    }

    /** Stops [backend] and answers every request on its port with [status], counting the meta queries whose query string [counted] picks. */
    private fun failInsteadOf(backend: StandInBackend, status: Int, queries: AtomicInteger, counted: (String) -> Boolean): HttpServer {
        backend.stop()
        return HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), URI(backend.baseUrl()).port), 0).apply {
            createContext("/") { ex ->
                if (ex.requestURI.path == "/v2/stream/meta" && counted(ex.requestURI.query)) queries.incrementAndGet()
                ex.sendResponseHeaders(status, -1)
                ex.close()
            }
            start()
        }
    }
}
