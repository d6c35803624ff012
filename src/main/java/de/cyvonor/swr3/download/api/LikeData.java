package de.cyvonor.swr3.download.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled by Gson from a like response, and stored with each liked song. The audio fields describe
 * the liked track; the counters describe the user's likes at the time of the response.
 */
public class LikeData {

    /**
     * Id of this like. Used to dislike it and to report its playback.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("playbackUrl")
    private String playbackUrl;
    /**
     * Length of the liked audio in milliseconds.
     */
    @SerializedName("duration")
    private long duration;
    /**
     * Epoch milliseconds after which the liked audio is depublished. 0 means no end is known.
     */
    @SerializedName("availabilityEnd")
    private long availabilityEnd;
    /**
     * Ids of all likes the server still holds for this app.
     */
    @SerializedName("likesActive")
    private List<Long> likesActive = new ArrayList<>();
    @SerializedName("likesUsed")
    private int likesUsed;
    @SerializedName("likesRemaining")
    private int likesRemaining;

    public long getId() {
        return id;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getAvailabilityEnd() {
        return availabilityEnd;
    }

    /**
     * Guards against a JSON null that replaced the empty default.
     */
    public List<Long> getLikesActive() {
        return likesActive != null ? likesActive : new ArrayList<>();
    }

    public int getLikesUsed() {
        return likesUsed;
    }

    public int getLikesRemaining() {
        return likesRemaining;
    }

    @Override
    public String toString() {
        return "LikeData{" +
                "id=" + id +
                ", playbackUrl='" + playbackUrl + '\'' +
                ", duration=" + duration +
                ", availabilityEnd=" + availabilityEnd +
                ", likesActive=" + likesActive +
                ", likesUsed=" + likesUsed +
                ", likesRemaining=" + likesRemaining +
                '}';
    }
}
