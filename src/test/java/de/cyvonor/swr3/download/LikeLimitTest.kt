/*
 * Likes ten songs one at a time, then checks that an eleventh like shows the limit dialog without
 * changing the list. It also checks that the dialog's positive button makes room by removing the
 * oldest like. Dialogs are routed to a plain activity through AppObjects.showDialogs. Each like
 * waits for the live data to grow, which fixes the order of likes and therefore which one is
 * oldest.
 */
package de.cyvonor.swr3.download

import android.app.AlertDialog
import com.google.gson.Gson
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.cyvonor.swr3.download.api.LikeSource
import de.cyvonor.swr3.tracks.data.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The like limit (stand-in config likes.limit 10, overLimit dropOldest): LikeHandler asks through DialogHandler first. */
@RunWith(RobolectricTestRunner::class)
class LikeLimitTest {

    private fun like(handler: LikeHandler, n: Int) = handler.likeItem(Gson().fromJson(
        """{"type":"music","refMdId":"md-%02d","isLikeable":true,"refPlaylistId":$n}""".format(n), Track::class.java), LikeSource.USER) {}

    private fun liked(handler: LikeHandler) = handler.likedTracksLiveData.value.orEmpty().map { it.like.trackId }

    @Test
    fun likeBeyondTheLimitAsksFirstAndLikeAnywayDropsTheOldest() {
        AppObjects.startRegistered()
        val context = AppObjects.showDialogs()
        val handler = AppObjects.get<LikeHandler>("likeHandler")
        // Waiting after each like keeps md-01 the oldest.
        for (n in 1..10) {
            like(handler, n)
            assertNotNull(AppRun.waitFor { liked(handler).takeIf { it.size == n } })
        }

        like(handler, 11)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(context.getString(R.string.like_limit_dialog_title), shadowOf(dialog).title)
        // Read right after the dialog appears: the list still holds ten, so nothing was added or
        // dropped before the answer.
        assertEquals(10, handler.likedTracksLiveData.value?.size)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val expected = (2..11).map { "md-%02d".format(it) }.toSet()
        // Waits for both the new song and the dropped one, so a half-applied state is never
        // compared.
        val songs = AppRun.waitFor { liked(handler).toSet().takeIf { "md-11" in it && "md-01" !in it } }
        assertEquals(expected, songs)
    }
}
