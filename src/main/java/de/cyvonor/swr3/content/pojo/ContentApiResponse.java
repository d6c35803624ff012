package de.cyvonor.swr3.content.pojo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of a content page (radio or news): the page's blocks in server order.
 */
public class ContentApiResponse {
    @Expose
    @SerializedName("contentBlocks")
    private ContentBlocks contentBlocks;

    @Nullable
    public ContentBlocks getContentBlocks() {
        return contentBlocks;
    }
}
