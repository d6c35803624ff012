/*
 * Walks MediaBrowserService's tree as a car client would, then plays and controls an episode
 * through MediaService's session callback. children waits for each level to load before it is
 * read. The played item is checked on PlayerHandler's current player and on the shared ExoPlayer.
 * The callback's skip, pause and play are then checked against that same ExoPlayer's position and
 * play-when-ready.
 */
package de.cyvonor.swr3.player.media

import androidx.media.BrowseResult
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerRun
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.UrlPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J25: a media browser client browses "Live Radio" (the stand-in's channels) and "Podcast-Highlights" down to an
 * episode and plays it by media id; the session's next/pause/play then shift it by 30 s, pause and resume it.
 * No codec is registered and Robolectric's clock hardly moves, so only play-when-ready and position are asserted.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSessionTest {

    /**
     * onLoadChildren may fill the result later, so waitFor polls r.items until it is non-null; the
     * !! fails the test if it never arrives.
     */
    private fun children(browser: MediaBrowserService, parentId: String) =
        BrowseResult().also { browser.onLoadChildren(parentId, it) }.let { r -> AppRun.waitFor { r.items } }!!

    @Test
    fun browseAndControlPlaybackThroughTheSession() {
        Screens.home()
        val browser = Robolectric.buildService(MediaBrowserService::class.java).create().get()
        val root = browser.onGetRoot("car", 0, null)!!.rootId
        val groups = children(browser, root)
        assertEquals(listOf("Live Radio", "Podcast-Highlights"), groups.map { it.description.title.toString() })

        val channels = Screens.standIn("v2/stream/meta").getAsJsonObject("data").getAsJsonObject("meta").getAsJsonObject("channelOptions")
        // The channel media ids must follow the key order of channelOptions in the meta answer, so
        // reordering them in the browser fails this check.
        assertEquals(channels.keySet().toList(), children(browser, groups[0].mediaId!!).map { it.mediaId })

        val highlights = children(browser, groups[1].mediaId!!)
        assertEquals(listOf("Sendungen zum Nachhören", "Talk am Abend Podcast", "Comedy Podcast", "Musik-Talk"),
            highlights.map { it.description.title.toString() })
        val episode = children(browser, highlights[1].mediaId!!).first()

        val service = PlayerRun.mediaService
        // mediaCallback is read by reflection from the service instance PlayerRun built, so
        // renaming that field breaks this test.
        val callback = MediaService::class.java.getDeclaredField("mediaCallback").apply { isAccessible = true }.get(service) as MediaControlCallback
        callback.onPlayFromMediaId(episode.mediaId, null)
        val player = AppObjects.get<PlayerHandler>("playerHandler")
        assertEquals(PlayerType.FILE, AppRun.waitFor { player.currentPlayerLiveData.value?.type?.takeIf { it == PlayerType.FILE } })
        assertEquals(episode.description.title.toString(), (player.urlMicroPlayer as UrlPlayer).audioItem.title)
        val exo = AppObjects.get<AppPlayer>("appPlayer").currentExoPlayer
        assertEquals(true, exo.playWhenReady)

        // The position is read just before the skip, so onSkipToNext must move it by exactly 30000
        // ms, for example from 0 to 30000.
        val start = exo.currentPosition
        callback.onSkipToNext()
        assertEquals(start + 30_000L, exo.currentPosition)
        callback.onPause()
        assertEquals(false, exo.playWhenReady)
        callback.onPlay()
        assertEquals(true, exo.playWhenReady)
    }
}
