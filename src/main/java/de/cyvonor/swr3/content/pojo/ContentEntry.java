/*
 * Abstract base for sub-content entries that share the Gson-mapped text fields title, subtitle,
 * link, teaser, updatedAt, webUrl and thumbRef, each readable only through a getter. The
 * package-private constructor passes the sub-content type up to SubContent, so only classes in
 * this package can extend it.
 */
package de.cyvonor.swr3.content.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;

public abstract class ContentEntry extends SubContent {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("teaser")
    private String teaser;
    /**
     * Stored as the raw long that was deserialized; no unit conversion happens here.
     */
    @Expose
    @SerializedName("updatedAt")
    private long updatedAt;
    @Expose
    @SerializedName("webUrl")
    private String webUrl;
    @Expose
    @SerializedName("thumbRef")
    private String thumbRef;

    ContentEntry(SubContentType type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public String getTeaser() {
        return teaser;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getThumbRef() {
        return thumbRef;
    }
}
