package de.cyvonor.swr3.player.data;

import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.tracks.data.ScheduleNowEntry;

import java.util.List;

/**
 * Gson model of a day's show list. scheduleList stays null when the JSON has none.
 */
public class ShowListApiResponse {

    @SerializedName("scheduleList")
    public List<ScheduleNowEntry> scheduleList;

    @Override
    public String toString() {
        return "ShowListApiResponse{" +
                "scheduleList=" + ((scheduleList != null) ? scheduleList.size() : "NULL") +
                '}';
    }
}
