package de.cyvonor.swr3.download.persistence;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.content.PlayableTrackItem;
import de.cyvonor.swr3.tracks.data.TrackType;

/**
 * One liked song in the local database. The id is the server's like id, so it is both the primary
 * key and the id used to dislike or report the song. The type is kept as its own column so the
 * songs can be filtered by it.
 */
@Entity(tableName = "liked_songs")
public class LikedSongItem implements PlayableTrackItem, AudioItem, Comparable<LikedSongItem> {

    @PrimaryKey
    private final long id;
    @NonNull
    private final LikedTrack like;
    @NonNull
    private final TrackType.TrackTypeValue type;

    public LikedSongItem(long id, @NonNull LikedTrack like, @NonNull TrackType.TrackTypeValue type) {
        this.id = id;
        this.like = like;
        this.type = type;
    }

    public static LikedSongItem create(LikedTrack like) {
        return new LikedSongItem(like.getLikeData().getId(), like, like.getTrack().getType().getTypeValue());
    }

    @Override
    public long getId() {
        return id;
    }

    @NonNull
    public LikedTrack getLike() {
        return like;
    }

    @NonNull
    public TrackType.TrackTypeValue getType() {
        return type;
    }

    @Override
    public LikedTrack getLikedTrack() {
        return like;
    }

    public String getPlaybackUrl() {
        return like.getLikeData().getPlaybackUrl();
    }

    /**
     * The like carries the duration in milliseconds; whole seconds are returned.
     */
    @Override
    public long getDurationInSeconds() {
        return like.getLikeData().getDuration() / 1000;
    }

    /**
     * Newest like first, the same order the DAO lists them in.
     */
    @Override
    public int compareTo(LikedSongItem other) {
        return Long.compare(other.id, id);
    }

    @NonNull
    @Override
    public String toString() {
        return "LikedSongItem{" +
                "id=" + id +
                ", like=" + like +
                ", type=" + type +
                '}';
    }
}
