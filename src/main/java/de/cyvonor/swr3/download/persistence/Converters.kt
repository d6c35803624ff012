/*
 * Supplies Room with type converters that store non-primitive column values as JSON text through
 * Gson and parse them back on read. Each pair mirrors the other, except the content entry pair,
 * which reads every stored entry back as ContentEntryAudio. A fresh Gson instance is built on
 * every call, so conversions share no serializer state.
 */
package de.cyvonor.swr3.download.persistence

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import de.cyvonor.swr3.content.SubContentType
import de.cyvonor.swr3.content.api.ContentEntryDeserializer
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntry
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.download.DownloadState
import de.cyvonor.swr3.tracks.data.TrackType

class Converters {
    @TypeConverter
    fun downloadStateToString(state: DownloadState): String = Gson().toJson(state)

    @TypeConverter
    fun stringToDownloadState(string: String): DownloadState =
        Gson().fromJson(string, DownloadState::class.java)

    /**
     * Gson's toJson on an object uses its runtime class, so the fields of the actual subclass are
     * written.
     */
    @TypeConverter
    fun contentAudioToString(audioItem: ContentEntry): String = GsonBuilder()
        .registerTypeAdapter(ContentEntry::class.java, ContentEntryDeserializer())
        .create().toJson(audioItem)

    /**
     * Parsing always targets ContentEntryAudio, so the returned ContentEntry has that concrete
     * type regardless of which subtype was stored.
     */
    @TypeConverter
    fun stringToContentAudio(string: String): ContentEntry = GsonBuilder()
        .registerTypeAdapter(ContentEntry::class.java, ContentEntryDeserializer())
        .create().fromJson(string, ContentEntryAudio::class.java)

    @TypeConverter
    fun contentTypeToString(contentType: SubContentType): String = Gson().toJson(contentType)

    @TypeConverter
    fun stringToContentType(string: String): SubContentType =
        Gson().fromJson(string, SubContentType::class.java)


    /**
     * A null collection is written as the JSON text null, and reading that text back yields null
     * again.
     */
    @TypeConverter
    fun contentCollectionToString(collection: ContentCollection?): String =
        Gson().toJson(collection)

    @TypeConverter
    fun stringToContentCollection(string: String): ContentCollection? =
        Gson().fromJson(string, ContentCollection::class.java)


    @TypeConverter
    fun stringToLikedTrack(string: String): LikedTrack =
        Gson().fromJson(string, LikedTrack::class.java)


    @TypeConverter
    fun likedTrackToString(like: LikedTrack): String =
        Gson().toJson(like)


    @TypeConverter
    fun trackTypeValueToString(type: TrackType.TrackTypeValue): String =
        Gson().toJson(type)


    @TypeConverter
    fun stringToTrackTypeValue(string: String): TrackType.TrackTypeValue =
        Gson().fromJson(string, TrackType.TrackTypeValue::class.java)
}
