package de.cyvonor.swr3.player.data;

import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.tracks.data.Track;

import java.util.List;

/**
 * Gson model of the played-tracks list. trackList stays null when the JSON has none.
 */
public class OverlayPlaylistData {

    @SerializedName("trackList")
    public List<Track> trackList;

    @Override
    public String toString() {
        return "OverlayPlaylistData{" +
                "trackList=" + ((trackList != null) ? trackList.size() : "NULL") +
                '}';
    }
}
