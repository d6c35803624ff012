package de.cyvonor.swr3.content.pojo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of a single content block requested by its id.
 */
public class ContentBlockApiResponse {
    @Expose
    @SerializedName("contentBlock")
    private ContentBlock contentBlock;

    @Nullable
    public ContentBlock getContentBlock() {
        return contentBlock;
    }
}
