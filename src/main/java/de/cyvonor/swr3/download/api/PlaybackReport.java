package de.cyvonor.swr3.download.api;

import com.google.gson.annotations.SerializedName;

/**
 * How long a liked track was played. Sent as part of the report list, and stored locally through
 * Gson while it could not be sent.
 */
public class PlaybackReport {

    @SerializedName("likeId")
    private final long likeId;
    /**
     * Epoch milliseconds at which playback started.
     */
    @SerializedName("startedAt")
    private final long startedAt;
    @SerializedName("playedSeconds")
    private final int playedSeconds;
    @SerializedName("networkConnectivity")
    private final NetworkConnectivity networkConnectivity;

    public PlaybackReport(long likeId, long startedAt, int playedSeconds, NetworkConnectivity networkConnectivity) {
        this.likeId = likeId;
        this.startedAt = startedAt;
        this.playedSeconds = playedSeconds;
        this.networkConnectivity = networkConnectivity;
    }

    public long getLikeId() {
        return likeId;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public int getPlayedSeconds() {
        return playedSeconds;
    }

    public NetworkConnectivity getNetworkConnectivity() {
        return networkConnectivity;
    }

    @Override
    public String toString() {
        return "PlaybackReport{" +
                "likeId=" + likeId +
                ", startedAt=" + startedAt +
                ", playedSeconds=" + playedSeconds +
                ", networkConnectivity=" + networkConnectivity +
                '}';
    }
}
