package de.cyvonor.swr3.download.api;

import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.tracks.data.Track;

/**
 * Request body of a like: the track as it was aired, and where the like was given.
 */
public class LikeBody {

    @SerializedName("refMdId")
    private final String refMdId;
    @SerializedName("refPlaylistId")
    private final long refPlaylistId;
    @SerializedName("source")
    private final LikeSource source;

    public LikeBody(Track track, LikeSource source) {
        this.refMdId = track.getRefMdId();
        this.refPlaylistId = track.getPlaylistId();
        this.source = source;
    }
}
