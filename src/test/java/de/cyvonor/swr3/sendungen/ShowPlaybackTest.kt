package de.cyvonor.swr3.sendungen

import android.view.View
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.briritra.swr3.Shown
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.AppObjects
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.UrlPlayer
import de.cyvonor.swr3.player.cmds.other.ShiftCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J11: a show from the Radio tab's SHOWS block opens ShowDetailFragment, its play button plays the show's stand-in
 * URL on UrlPlayer, and the shift commands move it by 30 s. No codec is registered: ExoPlayer's own PCM path plays
 * the stand-in's WAV only as far as Robolectric's clock moves, and its error path is not reached.
 */
@RunWith(RobolectricTestRunner::class)
class ShowPlaybackTest {

    @Test
    fun showDetailPlaysTheShowOnDemand() {
        val home = Screens.home()
        val show = "Morgenshow vom Tage"
        Screens.showRow(home, show)!!.performClick()
        val detail = AppRun.waitFor { Shown.overlay<ShowDetailFragment>(home) }!!.requireView()
        assertEquals(show, detail.findViewById<android.widget.TextView>(R.id.fragment_show_detail_title).text.toString())
        detail.findViewById<View>(R.id.fragment_show_detail_play_pause_button_card).performClick()

        val player = AppObjects.get<PlayerHandler>("playerHandler")
        assertEquals(PlayerType.FILE, AppRun.waitFor { player.currentPlayerLiveData.value?.type?.takeIf { it == PlayerType.FILE } })
        val urlPlayer = player.urlMicroPlayer as UrlPlayer
        assertEquals(show, urlPlayer.audioItem.title)
        val exo = AppObjects.get<AppPlayer>("appPlayer").currentExoPlayer
        assertEquals(AppRun.backend.baseUrl() + "media/ondemand/1201.wav", exo.currentMediaItem!!.playbackProperties!!.uri.toString())

        val commands = urlPlayer.otherCommands.value!!.filterIsInstance<ShiftCommand>()
        val start = exo.currentPosition // a looping row animation may have moved the clock, and the player with it
        commands.first { it.shiftType == ShiftCommand.ShiftType.Forwards_30 }.executeFromUiThread(home)
        assertEquals(start + 30_000L, exo.currentPosition)
        commands.first { it.shiftType == ShiftCommand.ShiftType.Backwards_30 }.executeFromUiThread(home)
        assertEquals(start, exo.currentPosition)
    }
}
