/*
 * Live stream entry that adds thumbnail alt text, a thumbnail URL and a playback URL to the shared
 * entry fields. It is filled by Gson, and because its constructor is package-private it can be
 * created directly only from this package.
 */
package de.cyvonor.swr3.content.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;

import java.util.Objects;

public class ContentEntryLiveStream extends ContentEntry {
    @Expose
    @SerializedName("thumbAlt")
    private String thumbAlt;

    @Expose
    @SerializedName("thumbUrl")
    private String thumbUrl;

    @Expose
    @SerializedName("sourcePlaybackUrl")
    private String sourcePlaybackUrl;

    ContentEntryLiveStream(SubContentType type) {
        super(type);
    }

    public String getThumbAlt() {
        return thumbAlt;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getSourcePlaybackUrl() {
        return sourcePlaybackUrl;
    }

    @Override
    @NonNull
    public String toString() {
        return "ContentEntryLiveStream{" +
                "thumbAlt='" + thumbAlt + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // The superclass check runs first; only then are thumbAlt and thumbUrl compared.
        // sourcePlaybackUrl takes no part in equality, hashing or toString.
        if (!super.equals(obj)) return false;
        ContentEntryLiveStream that = (ContentEntryLiveStream) obj;
        return Objects.equals(thumbAlt, that.thumbAlt) &&
                Objects.equals(thumbUrl, that.thumbUrl);
    }

    @Override
    public int hashCode() {
        // Mixes in super.hashCode() so the hash stays in step with the super.equals check above.
        return Objects.hash(super.hashCode(), thumbAlt, thumbUrl);
    }
}
