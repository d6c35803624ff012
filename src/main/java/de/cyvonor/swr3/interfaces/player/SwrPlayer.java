package de.cyvonor.swr3.interfaces.player;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.player.PlayerType;

import java.util.List;

/**
 * A player as the UI sees it: it runs playback commands and publishes the command to offer next,
 * its playing and loading flags and its other commands.
 */
public interface SwrPlayer {

    PlayerType getType();

    void execute(PlaybackCommand command);

    void onBind(LifecycleOwner lifecycleOwner);

    LiveData<PlaybackCommand> getPlaybackCommandData();

    LiveData<Boolean> getIsPlayingAudio();

    LiveData<Boolean> getIsLoading();

    LiveData<List<PlayerCommand>> getOtherCommands();
}
