package de.cyvonor.swr3.player;

import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.interfaces.player.PlaybackCommand;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * The part of the streaming player that list rows and view models observe: the offered playback
 * command, the loading and playing flags and the track on air.
 */
public interface StreamingMicroPlayer {

    LiveData<PlaybackCommand> getPlaybackCommandData();

    LiveData<Boolean> getIsLoading();

    LiveData<Boolean> getIsPlayingAudio();

    LiveData<Track> getCurrentTrackData();
}
