/*
 * Checks that liked songs past their availability end are removed during app start, and that
 * LikeHandler's depublish callback fires. The test first registers through RegisterDataService, as
 * an earlier run would. It then writes two liked songs straight into the Room database, one long
 * expired and one ending a day later, and only then lets AppRun perform the first start. The live
 * data must end up holding just the unexpired song.
 */
package de.cyvonor.swr3.download

import com.google.gson.Gson
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.register.impl.RegisterDataService
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.download.api.LikeData
import de.cyvonor.swr3.download.persistence.DownloadDatabase
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.download.persistence.LikedTrack
import de.cyvonor.swr3.tracks.data.Track
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

/** Liked songs past their availability end are removed when the app starts, and the entry waits for that. */
@RunWith(RobolectricTestRunner::class)
class DepublishTest {

    /**
     * Builds a liked song from JSON so that only the fields the check needs are set. n fills both
     * the id and the md-0n track id, which gives two-digit ids only for single-digit n; end is the
     * availability end in milliseconds.
     */
    private fun song(n: Int, end: Long) = LikedSongItem.create(LikedTrack(
        Gson().fromJson("""{"type":"music","refMdId":"md-0$n","isLikeable":true}""", Track::class.java),
        Gson().fromJson("""{"id":$n,"availabilityEnd":$end,"likesActive":[1,2],"likesUsed":2,"likesRemaining":8}""", LikeData::class.java)))

    @Test
    fun depublishedSongsAreRemovedAtStart() {
        // The app registered on an earlier run; this start finds one liked song past its end.
        AppRun.startBackend()
        var registered = false
        AppObjects.get<RegisterDataService>("registerDataService").startRegisterIfRequired(object : RegisterDataService.RegisterCallback {
            override fun onError(error: Error?) {}
            override fun onRegistered() { registered = true }
        })
        // registered becomes true only in onRegistered, and takeIf turns false into null so that
        // waitFor keeps polling.
        assertTrue(AppRun.waitFor { registered.takeIf { it } } == true)
        val dao = DownloadDatabase.getAppDataBase(RuntimeEnvironment.getApplication()).likedSongDao()
        // Inserts on a separate thread and joins it, because Room refuses queries on the main
        // thread. An end of 1_000 ms after the epoch is long past; the other song ends 86_400_000
        // ms, one day, from now.
        thread { dao.insert(song(1, 1_000)); dao.insert(song(2, System.currentTimeMillis() + 86_400_000)) }.join()

        assertEquals(NavigationActivity::class.java.name, AppRun.firstStart()?.component?.className)
        val handler = AppObjects.get<LikeHandler>("likeHandler")
        var done = false
        handler.registerForDepublish { done = true }
        assertTrue(AppRun.waitFor { done.takeIf { it } } == true)
        // Waits for a list of exactly one, since the list may still hold both songs before the
        // removal shows; md-02 is the song ending tomorrow.
        assertEquals(listOf("md-02"), AppRun.waitFor { handler.likedTracksLiveData.value?.takeIf { it.size == 1 } }?.map { it.like.trackId })
    }
}
