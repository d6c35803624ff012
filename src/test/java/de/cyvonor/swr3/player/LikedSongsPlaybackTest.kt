package de.cyvonor.swr3.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.download.api.LikeSource
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import de.cyvonor.swr3.player.cmds.other.ShiftCommand
import de.cyvonor.swr3.tracks.data.Track
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J10: a liked song, played from the User tab's "Meine Songs" overlay, goes to TrackUrlPlayer with the stand-in's
 * track URL, and its shift commands move the position by 10 s. No codec is registered: ExoPlayer's own PCM path
 * plays the stand-in's WAV only as far as Robolectric's clock moves, and its error path is not reached.
 */
@RunWith(RobolectricTestRunner::class)
class LikedSongsPlaybackTest {

    @Test
    fun likedSongPlaysOnDemandAndShiftsByTenSeconds() {
        val home = Screens.home()
        val likes = AppObjects.get<LikeHandler>("likeHandler")
        val track = Gson().fromJson("""{"type":"music","refMdId":"md-09","isLikeable":true,"refPlaylistId":9,
            "displayTitle":"Weightless","displayArtist":"Ada Stern"}""", Track::class.java)
        likes.likeItem(track, LikeSource.MAXIPLAYER) {}
        AppRun.waitFor { likes.likedTracksLiveData.value?.takeIf { it.size == 1 } }

        home.findViewById<ViewPager>(R.id.activity_navigation_mainViewPager).currentItem = 2
        val songs = home.getString(R.string.user_songs_title)
        val user = AppRun.waitFor {
            Screens.views(home.window.decorView, R.id.view_content_listRecyclerView).map { it as RecyclerView }
                .firstNotNullOfOrNull { Screens.row(it, songs)?.takeIf { row -> "Weightless" in AppRun.texts(row) } }
        }!!
        user.findViewById<View>(R.id.item_content_module_cta_layout).performClick()
        val playAll = AppRun.waitFor { Screens.views(home.window.decorView, R.id.item_playlist_buttons_play_all).firstOrNull { it.isShown } }!!
        playAll.performClick()

        val player = AppObjects.get<PlayerHandler>("playerHandler")
        assertEquals(PlayerType.TRACK, AppRun.waitFor { player.currentPlayerLiveData.value?.type?.takeIf { it == PlayerType.TRACK } })
        val exo = AppObjects.get<AppPlayer>("appPlayer").currentExoPlayer
        assertEquals(AppRun.backend.baseUrl() + "media/track/md-09.wav", exo.getMediaItemAt(0).playbackProperties!!.uri.toString())
        val commands = player.trackUrlMicroPlayer.let { (it as TrackUrlPlayer).otherCommands.value!! }.filterIsInstance<ShiftCommand>()
        val start = exo.currentPosition // a looping row animation may have moved the clock, and the player with it
        commands.first { it.shiftType == ShiftCommand.ShiftType.Forwards_10 }.executeFromUiThread(home)
        assertEquals(start + 10_000L, exo.currentPosition)
        commands.first { it.shiftType == ShiftCommand.ShiftType.Backwards_10 }.executeFromUiThread(home)
        assertEquals(start, exo.currentPosition)
    }
}
