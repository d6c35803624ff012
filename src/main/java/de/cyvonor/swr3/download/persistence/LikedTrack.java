package de.cyvonor.swr3.download.persistence;

import de.cyvonor.swr3.download.api.LikeData;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * A liked track together with the like the server answered with. Stored as one Gson column of
 * LikedSongItem, so the field names are part of the stored format.
 */
public class LikedTrack {

    private final Track track;
    private final LikeData likeData;

    public LikedTrack(Track track, LikeData likeData) {
        this.track = track;
        this.likeData = likeData;
    }

    public Track getTrack() {
        return track;
    }

    public LikeData getLikeData() {
        return likeData;
    }

    /**
     * The track's refMdId, which identifies the same song across airings. May be null.
     */
    public String getTrackId() {
        return track.getRefMdId();
    }

    @Override
    public String toString() {
        return "LikedTrack{" +
                "track=" + track +
                ", likeData=" + likeData +
                '}';
    }
}
