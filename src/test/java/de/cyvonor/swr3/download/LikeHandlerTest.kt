/*
 * Likes a song through LikeHandler and then unlikes it, checking both the Room-backed live data
 * and isLiked after each step. The app is registered first with AppObjects.startRegistered. track
 * builds each song from JSON with a two-digit md id.
 */
package de.cyvonor.swr3.download

import com.google.gson.Gson
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.download.api.LikeSource
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.tracks.data.Track
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Liking and unliking through LikeHandler against the stand-in backend . */
@RunWith(RobolectricTestRunner::class)
class LikeHandlerTest {

    /**
     * %02d pads n, so 1 gives md-01 and 11 gives md-11; n is also the playlist id.
     */
    private fun track(n: Int) = Gson().fromJson(
        """{"type":"music","refMdId":"md-%02d","isLikeable":true,"refPlaylistId":$n}""".format(n), Track::class.java)

    /** Liked songs in the Room database, newest first, once they number [count]. */
    private fun stored(handler: LikeHandler, count: Int): List<String>? =
        AppRun.waitFor { handler.likedTracksLiveData.value?.takeIf { it.size == count } }?.map { it.like.trackId }

    /**
     * The empty callback ignores the result; the tests read the outcome from the live data
     * instead.
     */
    private fun like(handler: LikeHandler, n: Int) = handler.likeItem(track(n), LikeSource.USER) {}

    @Test
    fun likeStoresTheSongAndUnlikeRemovesIt() {
        AppObjects.startRegistered()
        val handler = AppObjects.get<LikeHandler>("likeHandler")
        like(handler, 1)
        assertEquals(listOf("md-01"), stored(handler, 1))
        assertEquals(true, handler.isLiked("md-01"))

        // getLikedTrack supplies the stored item the unlike needs; the cast fails if no such item
        // is found.
        handler.dislikeItem(handler.getLikedTrack("md-01") as LikedSongItem) {}
        assertEquals(emptyList<String>(), stored(handler, 0))
        assertEquals(false, handler.isLiked("md-01"))
    }
}
