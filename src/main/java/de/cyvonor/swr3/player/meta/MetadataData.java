package de.cyvonor.swr3.player.meta;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "data" object of the meta response. Either part may be absent and then stays
 * null.
 */
public class MetadataData {

    @SerializedName("meta")
    public Meta meta;

    @SerializedName("session")
    public Session session;

    /**
     * The streaming session. streamUrl is the audio URL the player opens.
     */
    public static class Session {

        @SerializedName("streamUrl")
        public String streamUrl;

        @NonNull
        @Override
        public String toString() {
            return "Session{" +
                    "streamUrl='" + streamUrl + '\'' +
                    '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "MetadataData{" +
                "meta=" + meta +
                ", session=" + session +
                '}';
    }
}
