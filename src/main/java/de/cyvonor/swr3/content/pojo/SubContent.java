/*
 * Base for list items that Gson can fill from JSON and that RecyclerView can diff. The id and type
 * fields map to the JSON keys "id" and "type", and DIFF_CALLBACK uses the id as identity and
 * equals as the content check.
 */
package de.cyvonor.swr3.content.pojo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;

import java.util.Objects;

public abstract class SubContent {
    /**
     * Expose only matters when Gson is built to skip fields without it; in that setup these are
     * the only two fields read and written here.
     */
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("type")
    private SubContentType type;

    /**
     * id stays 0 here, so every object built this way has the same id.
     */
    public SubContent(SubContentType type) {
        this.type = type;
    }

    public SubContent(long id, SubContentType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubContent that = (SubContent) o;
        return getId() == that.getId() &&
                getType() == that.getType();
    }

    @Override
    public int hashCode() {
        // Hashing id alone agrees with equals, since equal objects always share an id; objects
        // with different types but the same id just land in the same bucket.
        return Objects.hash(id);
    }

    public long getId() {
        return id;
    }

    public SubContentType getType() {
        return type;
    }

    public static DiffUtil.ItemCallback<SubContent> DIFF_CALLBACK = new DiffUtil.ItemCallback<SubContent>() {
        @Override
        public boolean areItemsTheSame(@NonNull SubContent oldItem, @NonNull SubContent newItem) {
            // All entries made with the type-only constructor share one id, so DiffUtil treats any
            // two of them as the same item and only areContentsTheSame then tells them apart.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull SubContent oldItem, @NonNull SubContent newItem) {
            return oldItem.equals(newItem);
        }
    };
}
