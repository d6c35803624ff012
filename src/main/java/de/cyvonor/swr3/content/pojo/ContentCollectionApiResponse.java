package de.cyvonor.swr3.content.pojo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of a single collection, for example a podcast with all its episodes, requested by its
 * id.
 */
public class ContentCollectionApiResponse {
    @Expose
    @SerializedName("contentCollection")
    private ContentCollection contentCollection;

    @Nullable
    public ContentCollection getContentCollection() {
        return contentCollection;
    }
}
