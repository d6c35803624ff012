package de.cyvonor.swr3.content.pojo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A collection of entries, for example a podcast with its episodes. Title, teaser and thumbnail
 * describe the collection itself; data holds its entries.
 */
public class ContentCollection extends ContentEntry {
    @Expose
    @SerializedName("data")
    private List<ContentEntry> data;

    private ContentCollection(SubContentType type) {
        super(type);
    }

    @Nullable
    public List<ContentEntry> getData() {
        return data;
    }

    @Override
    @NonNull
    public String toString() {
        return "ContentCollection{" +
                "ID=" + getId() +
                "| type=" + getType() +
                "| title='" + getTitle() + '\'' +
                ", entries=" + (data != null ? data.size() : 0) +
                '}';
    }

    /**
     * Parent equality (id and type) must hold first, then the collection's texts, thumbnail and
     * the whole entry list must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        ContentCollection that = (ContentCollection) obj;
        return getUpdatedAt() == that.getUpdatedAt() &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getTeaser(), that.getTeaser()) &&
                Objects.equals(getThumbRef(), that.getThumbRef()) &&
                Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getTitle(), getTeaser(), getUpdatedAt(), getThumbRef(), data);
    }

    public static class Factory {
        /**
         * Placeholder of type EMPTY, which the empty podcast items claim.
         */
        public static SubContent createEmptyPodcastContent() {
            return new ContentCollection(SubContentType.EMPTY);
        }

        /**
         * The "more" entry at the end of a shortened list. It is a ContentCollection, so podcast
         * adapters can test it like their other rows.
         */
        public static SubContent createMoreEntry() {
            return new ContentCollection(SubContentType.MORE);
        }

        /**
         * A copy of the collection with an empty entry list. Stored with a download, so it can be
         * written and read back with plain Gson.
         */
        public static ContentCollection createEmptyCollection(ContentCollection collection) {
            ContentCollection copy = copyWithoutEntries(collection);
            copy.data = new ArrayList<>();
            return copy;
        }

        /**
         * A copy of the collection holding only the given entry, for example one downloaded
         * episode of a podcast.
         */
        public static ContentCollection createSingleEntryCollection(ContentCollection collection, ContentEntry entry) {
            ContentCollection copy = copyWithoutEntries(collection);
            copy.data = new ArrayList<>();
            copy.data.add(entry);
            return copy;
        }

        /**
         * The fields of ContentEntry have no setters, so the copy goes through Gson. The entries
         * are removed before reading back, because plain Gson cannot build the abstract
         * ContentEntry.
         */
        private static ContentCollection copyWithoutEntries(ContentCollection collection) {
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(collection).getAsJsonObject();
            json.remove("data");
            return gson.fromJson(json, ContentCollection.class);
        }
    }
}
