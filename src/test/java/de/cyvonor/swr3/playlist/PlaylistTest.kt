package de.cyvonor.swr3.playlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.cyvonor.swr3.app_implementation.common.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/**
 * J8: the Radio tab's PLAYLIST "more" opens PlaylistFragment with the stand-in's music track list, and a row's play
 * jumps the live stream to that track's start (the stand-in's session then plays it). Only the jump is asserted, not
 * audio: the local ExoPlayer gets the stream URL and Robolectric decodes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {

    private fun titles(root: View) = Screens.views(root, R.id.item_playlist_title).map { (it as TextView).text.toString() }

    @Test
    fun playlistRowPlaysTheStreamFromTheTrackStart() {
        val home = Screens.home()
        val content = Screens.views(home.window.decorView, R.id.view_content_listRecyclerView).first() as RecyclerView
        Screens.row(content, home.getString(R.string.playlist_block_header))!!.findViewById<View>(R.id.item_content_module_cta_layout).performClick()

        val overlay = AppRun.waitFor {
            home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PlaylistFragment>()
                .firstOrNull()?.view?.takeIf { titles(it).size >= 3 }
        }!!
        val shown = titles(overlay)
        val served = Screens.standIn("v2/track/list/swr3?types=music").getAsJsonArray("trackList").map { it.asJsonObject["displayTitle"].asString }
        assertTrue("$shown in $served", Collections.indexOfSubList(served, shown) >= 0)

        val list = overlay.findViewById<RecyclerView>(R.id.overlay_recycler_view)
        Screens.row(list, shown[1])!!.findViewById<View>(R.id.item_playlist_play).performClick()
        val playing = AppRun.waitFor {
            Screens.standIn("v2/stream/meta").getAsJsonObject("data").getAsJsonObject("meta").getAsJsonObject("trackNow")["displayTitle"].asString
                .takeIf { it == shown[1] }
        }
        assertTrue(playing != null)
    }
}
