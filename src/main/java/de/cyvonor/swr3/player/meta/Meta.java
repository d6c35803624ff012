/*
 * Gson-mapped metadata for a stream: current, next and listed tracks (live and non-live), player
 * actions, schedule, channel ids, shift offset and wave data. Besides the mapped fields it records
 * its own creation time. getShiftTimestamp adds the shift offset to that time to give the moment
 * being played.
 */
package de.cyvonor.swr3.player.meta;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.player.ui.scrubbar.model.MetaWave;
import de.cyvonor.swr3.tracks.data.ScheduleNowEntry;
import de.cyvonor.swr3.tracks.data.Track;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class Meta {

    @SerializedName("trackLiveNow")
    public Track trackLiveNow;

    @SerializedName("trackLiveNext")
    public Track trackLiveNext;

    @SerializedName("trackLiveList")
    public List<Track> trackLiveList;

    @SerializedName("trackNow")
    public Track trackNow;

    @SerializedName("trackNext")
    public Track trackNext;

    @SerializedName("trackList")
    public List<Track> trackList;

    @SerializedName("playerActions")
    public List<String> playerActions;

    @SerializedName("scheduleNow")
    public ScheduleNowEntry scheduleNow;

    @SerializedName("channelActive")
    public String channelActiveId;

    @SerializedName("channelMain")
    public String channelMainId;

    /**
     * Kept as a raw JsonObject and not mapped to a type here.
     */
    @SerializedName("channelOptions")
    public JsonObject channelsUnparsed;

    /**
     * Milliseconds, since it is added to a System.currentTimeMillis value.
     */
    @SerializedName("shiftOffset")
    long shiftOffset;

    @SerializedName("wave")
    public MetaWave wave;

    /**
     * Taken when the object is built, which for Gson is parse time, because the no-argument
     * constructor runs.
     */
    private long timestamp = System.currentTimeMillis();

    public Meta() {
        // Nothing
    }

    public Date getShiftTimestamp() {
        // A negative offset is only logged, then used as is.
        if (shiftOffset < 0) {
            Timber.i(false, "shiftOffset == %s", DayTimeUtils.formatDurationForLog(shiftOffset));
        }
        // Example: timestamp 1,000,000 and shiftOffset -60,000 give a Date of 940,000, one minute
        // before creation.
        return new Date(timestamp + this.shiftOffset);
    }

    public long getShiftOffset() {
        return shiftOffset;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists are shown by size, or "NULL", instead of their contents.
        return "Meta{" +
                "trackLiveNow=" + trackLiveNow +
                ", trackLiveNext=" + trackLiveNext +
                ", trackLiveList=" + ((trackLiveList != null) ? trackLiveList.size() : "NULL") +
                ", trackNow=" + trackNow +
                ", trackNext=" + trackNext +
                ", trackList=" + ((trackList != null) ? trackList.size(): "NULL") +
                ", playerActions=" + playerActions +
                ", scheduleNow=" + scheduleNow +
                ", channelActiveId='" + channelActiveId + '\'' +
                ", channelMainId='" + channelMainId + '\'' +
                ", channelsUnparsed=" + channelsUnparsed +
                ", shiftOffset=" + shiftOffset +
                ", timestamp=" + timestamp +
                '}';
    }
}
