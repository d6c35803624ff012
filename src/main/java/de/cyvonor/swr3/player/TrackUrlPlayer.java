/*
 * Player for a list of liked songs. `playAudioItems` loads the songs into a `LocalPlaylist` and
 * into the app player as an on-demand playlist. A tag observer then advances the playlist whenever
 * the app player reports a new current tag. The command list is fixed, and back-to-live data comes
 * from `PlaybackTime`.
 */
package de.cyvonor.swr3.player;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.backtolive.BackToLiveData;
import de.cyvonor.swr3.player.backtolive.PlaybackTime;
import de.cyvonor.swr3.player.cmds.other.ShiftCommand;
import de.cyvonor.swr3.player.playlist.LocalPlaylist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Plays a local playlist of liked song items.
 */
@Singleton
public class TrackUrlPlayer extends MainUrlPlayer {

    /**
     * Shift commands move playback 10 units forwards or backwards.
     */
    private final ShiftCommand shiftAheadCommand = new ShiftCommand(this, ShiftCommand.ShiftType.Forwards_10);
    private final ShiftCommand shiftBackCommand = new ShiftCommand(this, ShiftCommand.ShiftType.Backwards_10);
    /**
     * The `Arrays.asList` list has a fixed size; its order is the order in which the commands are
     * published.
     */
    private final List<PlayerCommand> playerCommandList = Arrays.asList(airplayCommand, shiftBackCommand, shiftAheadCommand);
    /**
     * Set once at construction and never updated here.
     */
    private final MutableLiveData<List<PlayerCommand>> otherCommands = new MutableLiveData<>(playerCommandList);
    private final LocalPlaylist playlist = new LocalPlaylist();
    private final PlaybackTime playbackTime;

    @Inject
    TrackUrlPlayer(AppPlayer player, DialogHandler dialogHandler) {
        super(player, dialogHandler);

        playbackTime = new PlaybackTime(this, player);
        Timber.d(false, "TrackUrlPlayer created");

        LiveData<String> tagData = player.getCurrentTagLiveData();
        // Registered with `observeForever`, so every tag change reaches the playlist regardless of
        // any lifecycle state.
        tagData.observeForever(tag -> onCurrentTagChanged(tag));
    }

    private void onCurrentTagChanged(String tag) {
        playlist.onNextItem(tag);
    }

    /**
     * The playlist is set up before its first item is published. The app player is stopped before
     * the new songs are prepared, then started.
     */
    void playAudioItems(List<LikedSongItem> songItems) {

        ArrayList<AudioItem> playlistSongItems = new ArrayList<>(songItems);
        playlist.setup(playlistSongItems);
        audioItemData.setValue(playlist.getCurrentAudioLiveData().getValue());
        appPlayer.stop();
        appPlayer.prepareOnDemandPlaylist(songItems);
        appPlayer.start();
    }

    public LocalPlaylist getPlaylist() {
        return playlist;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.TRACK;
    }

    /**
     * Returns the playlist's LiveData rather than the inherited `audioItemData`, which
     * `playAudioItems` only seeds with the first value.
     */
    @Override
    public LiveData<AudioItem> getAudioItemData() {
        return playlist.getCurrentAudioLiveData();
    }

    @Override
    public LiveData<List<PlayerCommand>> getOtherCommands() {
        return otherCommands;
    }

    @Override
    public LiveData<BackToLiveData> getBackToLiveData() {
        return playbackTime.getBackToLiveData();
    }
}
