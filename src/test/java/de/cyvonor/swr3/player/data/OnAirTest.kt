/*
 * Opens home and compares what the radio widget and the maxi player show with the JSON that
 * Screens.standIn returns for the same backend paths. The checks cover the live show title, the
 * current track's title and artist together with the scheduled show, and today's schedule list
 * from ShowListViewModel. Every comparison waits through AppRun.waitFor, because each view fills
 * only after its request completes.
 */
package de.cyvonor.swr3.player.data

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.cyvonor.swr3.app_implementation.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** J7: the radio widget and the maxi player show the show and track on air, and the maxi player loads the day schedule. */
@RunWith(RobolectricTestRunner::class)
class OnAirTest {

    @Test
    fun widgetAndMaxiPlayerShowWhatIsOnAir() {
        val home = Screens.home()
        val live = Screens.standIn("v2/schedule/live/swr3").getAsJsonObject("showData")["title"].asString
        val widgetTitle = home.findViewById<TextView>(R.id.radio_simulcast_widget_show_title_text_view)
        assertEquals(live, AppRun.waitFor { widgetTitle.text.toString().takeIf { it == live } })

        home.findViewById<View>(R.id.activity_navigation_miniPlayerView).performClick()
        // The maxi player fragment is found by its tag and only accepted once its view exists,
        // because its texts are read from that view.
        val maxi = AppRun.waitFor { home.supportFragmentManager.findFragmentByTag("maxi_player_fragment_tag")?.takeIf { it.view != null } }!!
        val meta = Screens.standIn("v2/stream/meta").getAsJsonObject("data").getAsJsonObject("meta")
        // When trackNow is a contribution, the expected track is the music entry with the latest
        // playedAtMs before it. For example, songs at 1000 and 2000 and a contribution at 3000
        // give the song at 2000; maxBy throws if no earlier song exists.
        val now = meta.getAsJsonObject("trackNow")
        // A spoken contribution has no place in the player's wave, which keeps showing the last song.
        val track = if (now["type"].asString == "contribution") meta.getAsJsonArray("trackList").map { it.asJsonObject }
            .filter { it["type"].asString == "music" && it["playedAtMs"].asLong < now["playedAtMs"].asLong }.maxBy { it["playedAtMs"].asLong } else now
        val shown = AppRun.waitFor { AppRun.texts(maxi.requireView()).takeIf { track["displayTitle"].asString in it } }
        assertTrue("$shown", shown != null && track["displayArtist"].asString in shown && meta.getAsJsonObject("scheduleNow")["title"].asString in shown)

        // The day path uses the device's current date as yyyyMMdd, so the expected schedule is
        // that of whatever day the test runs on.
        val today = SimpleDateFormat("yyyyMMdd", Locale.GERMANY).format(Date())
        val day = Screens.standIn("v2/schedule/day/swr3/$today").getAsJsonArray("scheduleList").map { it.asJsonObject["title"].asString }
        // requestShowList returns LiveData; its titles are compared in order once it holds a
        // non-empty list.
        val schedule = ViewModelProvider(maxi)[ShowListViewModel::class.java].requestShowList()
        assertEquals(day, AppRun.waitFor { schedule.value?.takeIf { it.isNotEmpty() } }?.map { it.title })
    }
}
