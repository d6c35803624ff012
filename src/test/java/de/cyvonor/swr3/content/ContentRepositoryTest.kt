/*
 * Before each test it starts the backend, runs the app's first start and builds a new
 * ContentViewModel. The tests then read that model's repositories: the radio page's LiveData, the
 * news page with its breaking block, one block by id and an unknown collection. Results arrive
 * asynchronously, through LiveData or callbacks, so each test polls with AppRun.waitFor until a
 * value is there.
 */
package de.cyvonor.swr3.content

import de.briritra.swr3.AppRun
import de.cyvonor.android.impl.data.SharedPrefsManager
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError
import de.cyvonor.swr3.content.pojo.ContentBlockApiResponse
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse
import de.cyvonor.swr3.content.pojo.ContentEntry
import de.cyvonor.swr3.player.meta.ResponseCode
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Content pages, blocks and collections from the stand-in, read through the app's ContentViewModel (Dagger). */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {

    private lateinit var model: ContentViewModel

    @Before
    fun registeredApp() {
        // onboarding (skipped when shown; later tests in this JVM find it done) and registration give the app id
        AppRun.startBackend()
        // firstStart() must give a result; the !! fails the setup otherwise.
        assertNotNull(AppRun.firstStart())
        model = ContentViewModel(RuntimeEnvironment.getApplication())
    }

    @Test
    fun radioPageGivesServedBlocks() {
        val radio = model.contentRepository.radioContent
        // Blocks with an id of 0 or less are left out, and the wait ends once exactly three blocks
        // remain.
        val blocks = AppRun.waitFor { radio.value?.filter { it.id > 0 }?.takeIf { it.size == 3 } }!!
        assertEquals(listOf(101L, 102L, 103L), blocks.map { it.id })
        assertEquals(listOf(ModuleType.LIVESTREAM, ModuleType.SHOWS, ModuleType.PODCAST), blocks.map { it.type })
        // a page shows the first 6 available shows, newest first
        assertEquals((1201L..1206L).toList(), blocks[1].data!!.map { it.id })
        // The podcast block holds collections rather than entries.
        assertEquals(listOf(1301L, 1302L, 1303L), blocks[2].data!!.map { (it as ContentCollection).id })
    }

    @Test
    fun breakingNewsMarkedReadIsLeftOut() {
        // Waits for the BREAKING block of the news page and gives the ids of its entries.
        fun breaking() = model.contentRepository.newsContent.let { news ->
            AppRun.waitFor { news.value?.find { it.type == ModuleType.BREAKING } }!!.data!!.map { it.id }
        }
        assertEquals(listOf(2101L), breaking())
        // After 2101 is marked as read, the news page is read again and must end with an empty
        // breaking block.
        SharedPrefsManager.markAsRead(2101)
        val news = model.contentRepository.newsContent
        assertNotNull(AppRun.waitFor { news.value?.find { it.type == ModuleType.BREAKING }?.data?.takeIf { it.isEmpty() } })
    }

    @Test
    fun blockByIdGivesAllAvailableEntries() {
        var answer: ContentBlockApiResponse? = null
        // The callback stores the answer, and waitFor polls until it is set.
        model.getContentBlock(102) { answer = it }
        val block = AppRun.waitFor { answer }!!.contentBlock!!
        // By id, the block gives all 8 entries, 1201 to 1208, where the page shows only 6.
        assertEquals((1201L..1208L).toList(), block.data!!.map { (it as ContentEntry).id })
    }

    @Test
    fun unknownCollectionGivesServerError() {
        var error: Pair<Error, ResponseCode?>? = null
        // No collection has id 999, so the request must fail.
        model.contentReloadRepository.getContentCollection(999, object : SimpleCallback<ContentCollectionApiResponse> {
            override fun onData(data: ContentCollectionApiResponse) {}
            override fun onError(e: Error, code: ResponseCode?) { error = e to code }
        })
        val (e, code) = AppRun.waitFor { error }!!
        assertTrue(e is GenericServerError)
        // The code gives no specific ResponseCode here, only OTHER.
        assertEquals(ResponseCode.OTHER, code)
    }
}
