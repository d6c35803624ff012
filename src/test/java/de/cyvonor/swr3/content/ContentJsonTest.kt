/*
 * Feeds JSON strings to the response converter of the content Retrofit and checks which block
 * types and entry classes come out. The first test covers one block of each kind. The second
 * covers a podcast block with a collection, and shows that entries of unknown or missing type are
 * read as null, with their positions kept.
 */
package de.cyvonor.swr3.content

import de.cyvonor.swr3.ccc.api.RetrofitService_Factory
import de.cyvonor.swr3.content.pojo.ContentApiResponse
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntryArticle
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking
import de.cyvonor.swr3.content.pojo.ContentEntryLiveStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Content JSON read with the converter of RetrofitService.buildForContent(), as the content services do. */
@RunWith(RobolectricTestRunner::class)
class ContentJsonTest {

    /**
     * Builds the content Retrofit, asks it for the converter for ContentApiResponse with no
     * annotations and converts the body; the !! fails the test on a null result.
     */
    private fun read(json: String): ContentApiResponse =
        RetrofitService_Factory.newRetrofitService().buildForContent()
            .responseBodyConverter<ContentApiResponse>(ContentApiResponse::class.java, arrayOf())
            .convert(json.toResponseBody("application/json".toMediaType()))!!

    @Test
    fun blocksAndEntriesGetTheirTypes() {
        // Four blocks, each holding one entry whose type matches the block.
        val blocks = read("""{"contentBlocks":[
            {"id":1,"type":"content.block.livestream","data":[{"id":11,"type":"content.entry.livestream"}]},
            {"id":2,"type":"content.block.audio","data":[{"id":21,"type":"content.entry.audio","title":"Show"}]},
            {"id":3,"type":"content.block.breaking","data":[{"id":31,"type":"content.entry.breaking","availabilityEnd":5}]},
            {"id":4,"type":"content.block.article","data":[{"id":41,"type":"content.entry.article"}]}]}""").contentBlocks!!
        // The type strings map as follows: livestream to LIVESTREAM, audio to SHOWS, breaking to
        // BREAKING and article to NEWS.
        assertEquals(listOf(ModuleType.LIVESTREAM, ModuleType.SHOWS, ModuleType.BREAKING, ModuleType.NEWS), blocks.map { it.type })
        assertEquals(listOf(ContentEntryLiveStream::class.java, ContentEntryAudio::class.java,
            ContentEntryBreaking::class.java, ContentEntryArticle::class.java), blocks.map { it.data!![0].javaClass })
        // The JSON number 5 is read as the Long availabilityEnd.
        assertEquals(5L, (blocks[2].data!![0] as ContentEntryBreaking).availabilityEnd)
    }

    @Test
    fun collectionsHoldPodcastEpisodesAndUnknownTypesGiveNull() {
        // The collection holds a podcast entry and a video entry; the block also holds a teaser
        // and an item with no type.
        val data = read("""{"contentBlocks":[{"id":3,"type":"content.block.podcast","data":[
            {"id":1301,"type":"content.collection.audio.podcast","data":[
                {"id":13011,"type":"content.entry.audio.podcast"},{"id":13012,"type":"content.entry.video"}]},
            {"id":1302,"type":"content.teaser"},{"id":1303}]}]}""").contentBlocks!![0].data!!
        val collection = data[0] as ContentCollection
        assertEquals(1301L, collection.id)
        // An audio.podcast entry is read as ContentEntryAudio.
        assertEquals(ContentEntryAudio::class.java, collection.data!![0].javaClass)
        // The video entry has no known class, so it is read as null.
        assertNull(collection.data!![1])
        // Both the unknown type and the missing type give null, and they stay in the list rather
        // than being dropped.
        assertEquals(listOf(null, null), data.drop(1))
    }
}
