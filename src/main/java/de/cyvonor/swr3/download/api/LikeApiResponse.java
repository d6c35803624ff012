/*
 * Gson fills the private likeData field by its key; getLikeData returns it unchanged, null when
 * the key was absent.
 */
package de.cyvonor.swr3.download.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of every like and dislike request.
 */
public class LikeApiResponse {

    @SerializedName("likeData")
    private LikeData likeData;

    public LikeData getLikeData() {
        return likeData;
    }

    @Override
    public String toString() {
        return "LikeApiResponse{" +
                "likeData=" + likeData +
                '}';
    }
}
