package de.cyvonor.swr3.interfaces.player;

import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.content.AudioItem;

/**
 * The part of a URL player that list rows and views observe: the item it plays, the offered
 * playback command, the playing flag and the playback position.
 */
public interface UrlMicroPlayer {

    LiveData<AudioItem> getAudioItemData();

    LiveData<PlaybackCommand> getPlaybackCommandData();

    LiveData<Boolean> getIsPlayingAudio();

    long getCurrentPosition();
}
