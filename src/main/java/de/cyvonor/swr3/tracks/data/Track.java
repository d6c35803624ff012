/*
 * Represents one aired item from the station's metadata, filled by Gson from the JSON keys named
 * in the annotations. Getters turn raw fields into display-ready values: null texts become empty
 * strings, the planned duration is scaled to milliseconds, the type string is mapped to a
 * TrackType, and the media id is wrapped in a RemoteImage. equals and hashCode compare by value,
 * so identical items from separate responses count as the same track.
 */
package de.cyvonor.swr3.tracks.data;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import de.cyvonor.android.impl.DataObject;
import de.cyvonor.swr3.interfaces.basic.content.RemoteImage;

import java.util.Objects;

public class Track implements DataObject {

    @SerializedName(value = "type")
    protected String trackType = TrackType.MISSING_TRACK;
    @SerializedName(value = "displayTitle")
    protected String displayTitle = "";
    @SerializedName(value = "displayArtist")
    protected String displayArtist = "";
    @SerializedName(value = "isLikeable")
    protected boolean likeable;
    @SerializedName(value = "refPlaylistId")
    protected long refPlaylistId;
    @SerializedName(value = "refMdId")
    protected String refMdId;
    @SerializedName(value = "triggeredAtMs")
    protected long triggeredAtMs;
    @SerializedName(value = "playedAtMs")
    protected long playedAtMs;
    @SerializedName(value = "durationPlan")
    protected double durationPlan; // in seconds

    public boolean getIsLikable() {
        return likeable;
    }

    public String getTitle() {
        // Gson can write null over the "" default when the JSON holds an explicit null, hence the
        // check.
        return displayTitle != null ? displayTitle : "";
    }

    public String getSecondLine() {
        return displayArtist != null ? displayArtist : "";
    }

    public double getDurationInMillis() {
        // Converts seconds to milliseconds as a double; for example, 183.5 becomes 183500.0.
        return durationPlan * 1000.0;
    }

    public long getTrackStart() {
        return triggeredAtMs;
    }

    public RemoteImage getImage() {
        // A new RemoteImage is built on each call from refMdId, which may be null.
        return new de.cyvonor.swr3.ccc.utils.RemoteImage(refMdId);
    }

    public String getRefMdId() {
        return refMdId;
    }

    public long getPlaylistId() {
        return refPlaylistId;
    }

    public TrackType getType() {
        // Mapped afresh on every call; the result is not cached.
        return TrackType.map(trackType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Track trackEntry = (Track) o;
        return triggeredAtMs == trackEntry.triggeredAtMs && playedAtMs == trackEntry.playedAtMs && refPlaylistId == trackEntry.refPlaylistId && Double.compare(trackEntry.durationPlan, durationPlan) == 0 && Objects.equals(trackType, trackEntry.trackType) && Objects.equals(displayTitle, trackEntry.displayTitle) && Objects.equals(displayArtist, trackEntry.displayArtist) && Objects.equals(getRefMdId(), trackEntry.getRefMdId()) && likeable == trackEntry.likeable;
    }

    @Override
    public int hashCode() {
        // Hashes eight of the nine fields that equals compares, leaving out likeable; equal tracks
        // still get equal hashes.
        return Objects.hash(trackType, triggeredAtMs, displayTitle, displayArtist, playedAtMs, refPlaylistId, getRefMdId(), durationPlan);
    }

    public String toStringShort() {
            return "TrackEntry{" + displayTitle + " | " + trackType + "}";
    }

    @NonNull
    @Override
    public String toString() {
        return toStringShort();
    }

    public String toStringLong() {
            return "TrackEntry{" +
                    "trackType='" + trackType + '\'' +
                    ", triggeredAtMs=" + triggeredAtMs +
                    ", displayTitle='" + displayTitle + '\'' +
                    ", displayArtist='" + displayArtist + '\'' +
                    ", playedAtMs=" + playedAtMs +
                    ", refPlaylistId=" + refPlaylistId +
                    ", refMdId='" + refMdId + '\'' +
                    ", durationPlan=" + durationPlan +
                    ", likable=" + likeable +
                    '}';
    }
}
