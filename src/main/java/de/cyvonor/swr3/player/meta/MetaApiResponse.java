package de.cyvonor.swr3.player.meta;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the meta API answer. data is null when the answer has none.
 */
public class MetaApiResponse {

    @SerializedName("data")
    public MetadataData data;

    @NonNull
    @Override
    public String toString() {
        return "MetaApiResponse{" +
                "data=" + data +
                '}';
    }
}
