/*
 * Kinds of sub content inside a block. Gson maps all three collection type strings onto
 * COLLECTION. AUDIO and PODCAST stay distinct even though one string extends the other, because
 * Gson matches enum names exactly.
 */
package de.cyvonor.swr3.content;

import com.google.gson.annotations.SerializedName;

// ToDo: Evaluate possibility to use more generic exemplars
public enum SubContentType {
    @SerializedName(value = "content.collection.article", alternate = {"content.collection.audio", "content.collection.audio.podcast"})
    COLLECTION,

    @SerializedName("content.entry.audio")
    AUDIO,

    @SerializedName("content.entry.article")
    ARTICLE,

    @SerializedName("content.entry.breaking")
    BREAKING,

    @SerializedName("content.entry.audio.podcast")
    PODCAST,

    @SerializedName("content.entry.livestream")
    LIVESTREAM,

    TRAFFIC,

    WEATHER,

    MORE,

    TRACK,

    EMPTY,

    EMPTY_ARTICLE,

    EMPTY_PLAYLIST,

    EMPTY_PODCAST,

    EMPTY_WEATHER,

    EMPTY_TRAFFIC
}
