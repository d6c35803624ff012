package de.cyvonor.swr3.interfaces.player;

import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.tracks.data.TrackList;

/**
 * The live stream player: besides the SwrPlayer contract it publishes the active channel and its
 * track list.
 */
public interface SwrStreamingPlayer extends SwrPlayer {

    LiveData<TrackList> getCurrentTrackListData();

    LiveData<ChannelApp> getCurrentChannel();
}
