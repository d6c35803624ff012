/*
 * Drives the home screen under Robolectric to check podcast browsing and playback against the
 * collection JSON that Screens.standIn returns. The first test taps the first cover in the
 * Podcasts row. It compares the detail title and the shown episode titles with that collection,
 * then opens the second episode, starts it, and reads the player type and audio item back from the
 * app's PlayerHandler. The second test opens an episode, then its podcast, then another episode
 * inside the overlay's child fragment manager. It presses back twice and checks the episode screen
 * that returns is a new view that still shows the first episode.
 */
package de.cyvonor.swr3.podcast

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.briritra.swr3.Shown
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.UrlPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J12: a podcast of the Radio tab's PODCAST block lists the episodes of its stand-in collection; an episode's detail
 * plays it on UrlPlayer (ExoPlayer stays buffering: Robolectric registers no codec and its clock stands still).
 */
@RunWith(RobolectricTestRunner::class)
class PodcastTest {

    @Test
    fun podcastEpisodePlays() {
        val home = Screens.home()
        // The !! fails the test at once if no Podcasts row is returned.
        val podcasts = Screens.contentRow(home, "Podcasts")!!
        Screens.views(podcasts, R.id.item_podcast_cover_image_view).first().performClick()
        val detail = AppRun.waitFor { Shown.overlay<PodcastDetailFragment>(home) }!!.requireView()
        val title = detail.findViewById<TextView>(R.id.podcast_detail_title).text.toString()
        val collection = Screens.standIn("v2/content/collection/id/1301").getAsJsonObject("contentCollection")
        assertEquals(collection["title"].asString, title)
        val episodes = collection.getAsJsonArray("data").map { it.asJsonObject["title"].asString }
        val list = detail.findViewById<RecyclerView>(R.id.podcast_episodes_recycler_view)
        // The episode rows bind after the detail opens, so this waits for at least two titles; the
        // tap below uses the episode at index 1, which needs a second row.
        val shown = AppRun.waitFor { Screens.views(detail, R.id.podcast_episode_title_text_view).map { (it as TextView).text.toString() }.takeIf { it.size >= 2 } }!!
        // Only the rows the RecyclerView has laid out are compared, so the served list is cut to
        // that count. With 5 served and 3 shown, the first 3 titles must match in order.
        assertEquals(episodes.take(shown.size), shown)

        // Index 1 is used rather than 0, so the checks below show that the tapped episode, not
        // merely the first one, reaches the player.
        Screens.row(list, episodes[1])!!.findViewById<View>(R.id.podcast_episode_info_container).performClick()
        val episode = AppRun.waitFor { Shown.overlay<PodcastEpisodeDetailFragment>(home) }!!.requireView()
        assertEquals(episodes[1], episode.findViewById<TextView>(R.id.fragment_podcast_episode_detail_title).text.toString())
        episode.findViewById<View>(R.id.fragment_podcast_episode_detail_play_pause_button_card).performClick()

        val player = AppObjects.get<PlayerHandler>("playerHandler")
        // The takeIf makes the wait yield null for any other player type, so this passes only once
        // the file player is current.
        assertEquals(PlayerType.FILE, AppRun.waitFor { player.currentPlayerLiveData.value?.type?.takeIf { it == PlayerType.FILE } })
        // The cast fails unless the URL micro player is a UrlPlayer; its item title must be the
        // tapped episode.
        assertEquals(episodes[1], (player.urlMicroPlayer as UrlPlayer).audioItem.title)
    }

    @Test
    fun episodeScreenFurtherDownTheBackStackKeepsItsEpisode() {
        val home = Screens.home()
        Screens.views(Screens.contentRow(home, "Podcasts")!!, R.id.item_podcast_cover_image_view).first().performClick()
        val list = AppRun.waitFor { Shown.overlay<PodcastDetailFragment>(home) }!!.requireView().findViewById<RecyclerView>(R.id.podcast_episodes_recycler_view)
        val episodes = Screens.standIn("v2/content/collection/id/1301").getAsJsonObject("contentCollection").getAsJsonArray("data").map { it.asJsonObject["title"].asString }
        // Every back-stack check below reads whichever fragment this manager currently holds in
        // overlay_container_frame.
        val overlay = home.overlayFragment!!.childFragmentManager
        // Waits until the given list has bound two rows and taps the row with the title. It then
        // waits until the overlay frame holds an episode screen whose view has a parent and is
        // attached, and returns that view.
        fun openEpisode(list: RecyclerView, title: String): View {
            Screens.row(AppRun.waitFor { list.takeIf { it.childCount >= 2 } }!!, title)!!.findViewById<View>(R.id.podcast_episode_info_container).performClick()
            return AppRun.waitFor { (overlay.findFragmentById(R.id.overlay_container_frame) as? PodcastEpisodeDetailFragment)?.view?.takeIf { it.parent != null && it.isAttachedToWindow } }!!
        }

        // an episode, its podcast, another episode; back twice shows the first episode again
        val first = openEpisode(list, episodes[1])
        first.findViewById<View>(R.id.fragment_podcast_episode_podcast_view).performClick()
        // The podcast screen reached from the episode is found through the same frame; its own
        // episode list is used next, not the one opened from home.
        val podcast = AppRun.waitFor { (overlay.findFragmentById(R.id.overlay_container_frame) as? PodcastDetailFragment)?.view }!!
        openEpisode(podcast.findViewById(R.id.podcast_episodes_recycler_view), episodes[0])
        home.onBackPressed()
        home.onBackPressed()
        // The identity check against first requires a freshly created view, so the title check
        // below shows the episode was restored with the recreated screen.
        val back = AppRun.waitFor { (overlay.findFragmentById(R.id.overlay_container_frame) as? PodcastEpisodeDetailFragment)?.view?.takeIf { it !== first && it.isAttachedToWindow } }!!
        assertEquals(episodes[1], back.findViewById<TextView>(R.id.fragment_podcast_episode_detail_title).text.toString())
    }
}
