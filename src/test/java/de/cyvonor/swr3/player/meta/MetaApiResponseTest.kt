/*
 * Parses a hand-written meta answer with Gson into MetaApiResponse and checks that the session's
 * streamUrl, the channelActive value and playerActions land in their fields.
 */
package de.cyvonor.swr3.player.meta

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** J4: the stream meta answer gives the player its stream URL and the live state. */
class MetaApiResponseTest {

    @Test
    fun readsSessionAndMeta() {
        val json = """{"data":{"session":{"streamUrl":"http://127.0.0.1:1/media/stream/swr3.wav"},
            "meta":{"channelActive":"swr3","channelMain":"swr3","shiftOffset":-60000,"playerActions":["shift/back","switch/skip"]}}}"""
        val response = Gson().fromJson(json, MetaApiResponse::class.java)
        assertEquals("http://127.0.0.1:1/media/stream/swr3.wav", response.data.session.streamUrl)
        // The JSON key channelActive differs from the property channelActiveId, so this check
        // fails if the mapping between the two changes.
        assertEquals("swr3", response.data.meta.channelActiveId)
        assertEquals(listOf("shift/back", "switch/skip"), response.data.meta.playerActions)
    }
}
