package de.cyvonor.swr3.player.data;

import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.tracks.data.ScheduleNowEntry;

/**
 * Gson model of the live show response. showData stays null when the JSON has no show.
 */
public class LiveShowApiResponse {

    @SerializedName("showData")
    public ScheduleNowEntry showData;

    @Override
    public String toString() {
        return "LiveShowApiResponse{" +
                "showData=" + showData +
                '}';
    }
}
