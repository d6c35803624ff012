/*
 * Playable audio entry that adds download and playback URLs, duration, availability window and
 * collection id to the shared entry fields. It exposes the playback URL as its data path for
 * PlayableAudioItem. Its only factory produces EMPTY-typed placeholders whose fields keep their
 * default values; these back the empty show blocks.
 */
package de.cyvonor.swr3.content.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.PlayableAudioItem;
import de.cyvonor.swr3.content.SubContentType;

import java.util.Objects;

public class ContentEntryAudio extends ContentEntry implements PlayableAudioItem {
    @Expose
    @SerializedName("isDownloadable")
    private boolean isDownloadable;
    @Expose
    @SerializedName("sourceDownloadUrl")
    private String sourceDownloadUrl;
    @Expose
    @SerializedName("sourcePlaybackUrl")
    public String sourcePlaybackUrl;
    @Expose
    @SerializedName("durationInSeconds")
    private long durationInSeconds;
    @Expose
    @SerializedName("durationReadable")
    private String durationReadable;
    @Expose
    @SerializedName("availabilityEnd")
    private long availabilityEnd;
    @Expose
    @SerializedName("availabilityStart")
    private long availabilityStart;
    @Expose
    @SerializedName("collectionId")
    private long collectionId;


    /**
     * Outside deserialization, only the nested Factory creates instances.
     */
    private ContentEntryAudio(SubContentType type) {
        super(type);
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out availabilityStart, collectionId and the inherited text fields.
        return "ContentEntryAudio{" +
                "ID=" + getId() +
                "| type=" + getType() +
                "| isDownloadable=" + isDownloadable +
                ", sourceDownloadUrl='" + sourceDownloadUrl + '\'' +
                ", sourcePlaybackUrl='" + sourcePlaybackUrl + '\'' +
                ", durationInSeconds=" + durationInSeconds +
                ", durationReadable='" + durationReadable + '\'' +
                ", availabilityEnd=" + availabilityEnd +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ContentEntryAudio that = (ContentEntryAudio) obj;
        // Equality covers only the download flag, the duration, both URLs and the readable
        // duration. Id, type, the inherited text fields, the availability window and collectionId
        // are ignored, so entries with different ids but the same audio compare equal, as do all
        // empty placeholders.
        return isDownloadable == that.isDownloadable &&
                durationInSeconds == that.durationInSeconds &&
                Objects.equals(sourceDownloadUrl, that.sourceDownloadUrl) &&
                Objects.equals(sourcePlaybackUrl, that.sourcePlaybackUrl) &&
                Objects.equals(durationReadable, that.durationReadable);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares.
        return Objects.hash(isDownloadable, sourceDownloadUrl, sourcePlaybackUrl, durationInSeconds, durationReadable);
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public String getSourceDownloadUrl() {
        return sourceDownloadUrl;
    }

    public String getSourcePlaybackUrl() {
        return sourcePlaybackUrl;
    }

    @Override
    public long getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getDurationReadable() {
        return durationReadable;
    }

    public long getAvailabilityEnd() {
        return availabilityEnd;
    }

    public long getAvailabilityStart() {
        return availabilityStart;
    }

    public long getCollectionId() {
        return collectionId;
    }

    /**
     * Satisfies PlayableAudioItem with the playback URL rather than the download URL.
     */
    @Override
    public String getDataPath() {
        return getSourcePlaybackUrl();
    }

    @Override
    public ContentEntryAudio getContentAudio() {
        // Returns itself, because this entry is already the audio model.
        return this;
    }

    static class Factory {
        /**
         * Only EMPTY-type entries are made here; all other fields stay at their defaults (null, 0,
         * false).
         */
        static ContentEntryAudio createEmptySubContent() {
            return new ContentEntryAudio(SubContentType.EMPTY);
        }
    }
}
