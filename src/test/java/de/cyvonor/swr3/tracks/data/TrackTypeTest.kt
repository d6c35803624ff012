/*
 * Checks two mappings. Server type names map to TrackType values: "music" gives Music, while both
 * "MISSING_TRACK" and "podcast" give Missing. HTTP status codes map to LikeResponseCode: 409 gives
 * CONFLICT and 201 falls to OTHER.
 */
package de.cyvonor.swr3.tracks.data

import de.cyvonor.swr3.download.api.LikeResponseCode
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackTypeTest {

    @Test
    fun mapsServerTypeNames() {
        assertEquals(TrackType.TrackTypeValue.Music, TrackType.map("music").typeValue)
        assertEquals(TrackType.TrackTypeValue.Missing, TrackType.map("MISSING_TRACK").typeValue)
        assertEquals(TrackType.TrackTypeValue.Missing, TrackType.map("podcast").typeValue)
    }

    @Test
    fun likeResponseCodesFromHttpStatus() {
        assertEquals(LikeResponseCode.CONFLICT, LikeResponseCode.getLikeResponseCode(409))
        assertEquals(LikeResponseCode.OTHER, LikeResponseCode.getLikeResponseCode(201))
    }
}
