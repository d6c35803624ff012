/*
 * Gson model of a breaking news entry that adds an availability window to the fields of
 * ContentEntry. equals and hashCode cover that window along with the shown texts and update time,
 * so two copies of one entry differ when either changes.
 */
package de.cyvonor.swr3.content.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;

import java.util.Objects;

/**
 * Breaking news entry, shown from availabilityStart until availabilityEnd (both epoch millis) or
 * until the user dismisses it.
 */
public class ContentEntryBreaking extends ContentEntry {
    /**
     * Gson sets this field directly, and it stays 0 when the response has no such key.
     */
    @Expose
    @SerializedName("availabilityStart")
    private long availabilityStart;
    @Expose
    @SerializedName("availabilityEnd")
    private long availabilityEnd;

    private ContentEntryBreaking(SubContentType type) {
        super(type);
    }

    public long getAvailabilityStart() {
        return availabilityStart;
    }

    public long getAvailabilityEnd() {
        return availabilityEnd;
    }

    @Override
    @NonNull
    public String toString() {
        return "ContentEntryBreaking{" +
                "ID=" + getId() +
                "| title='" + getTitle() + '\'' +
                ", availabilityStart=" + availabilityStart +
                ", availabilityEnd=" + availabilityEnd +
                '}';
    }

    /**
     * Parent equality (id and type) must hold first, then the shown texts, update time and the
     * availability window must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // The class check above comes first, so the cast below cannot fail.
        if (!super.equals(obj)) return false;
        ContentEntryBreaking that = (ContentEntryBreaking) obj;
        // Teaser and thumbnail are not compared, so entries that differ only there count as equal.
        return availabilityStart == that.availabilityStart &&
                availabilityEnd == that.availabilityEnd &&
                getUpdatedAt() == that.getUpdatedAt() &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getSubtitle(), that.getSubtitle());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entries get equal hashes.
        return Objects.hash(super.hashCode(), getTitle(), getSubtitle(), getUpdatedAt(), availabilityStart, availabilityEnd);
    }
}
