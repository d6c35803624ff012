/*
 * Singleton player for file playback, built on MainUrlPlayer. playAudioItem stores the item in the
 * shared audioItemData LiveData and then starts playback from the item's data path, so observers
 * and getAudioItem see the item that is playing. The player exposes a fixed list of extra commands
 * (airplay, back 30 s, ahead 30 s) through LiveData. It reports back-to-live state through a
 * PlaybackTime helper that is created with this player and its AppPlayer.
 */
package de.cyvonor.swr3.player;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.content.PlayableAudioItem;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.backtolive.BackToLiveData;
import de.cyvonor.swr3.player.backtolive.PlaybackTime;
import de.cyvonor.swr3.player.cmds.other.ShiftCommand;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class UrlPlayer extends MainUrlPlayer {

  final private ShiftCommand shiftAheadCommand = new ShiftCommand(this, ShiftCommand.ShiftType.Forwards_30);
  final private ShiftCommand shiftBackCommand = new ShiftCommand(this, ShiftCommand.ShiftType.Backwards_30);

  /**
   * airplayCommand is not declared here, so it comes from the superclass, whose fields are set
   * before these initializers run. The list order is the order in which command views are laid
   * out.
   */
  final private List<PlayerCommand> playerCommandList = Arrays.asList(
      airplayCommand,
      shiftBackCommand,
      shiftAheadCommand
  );

  private MutableLiveData<List<PlayerCommand>> otherCommands = new MutableLiveData<>(playerCommandList);

  private PlaybackTime playbackTime;

  @Inject
  UrlPlayer(AppPlayer appPlayer,
            DialogHandler dialogHandler) {
    super(appPlayer, dialogHandler);

    // PlaybackTime is created in the constructor, so getBackToLiveData always has a helper to
    // delegate to.
    playbackTime = new PlaybackTime(this, appPlayer);

    Timber.d(false, "UrlPlayer created");
  }

  void playAudioItem(PlayableAudioItem audioItem) {
    // The item is stored before playback starts, so observers already have it when playback
    // begins.
    audioItemData.setValue(audioItem);
    playFromUrl(audioItem.getDataPath());
  }

  @Override
  public PlayerType getType() {
    return PlayerType.FILE;
  }

  @Override
  public LiveData<AudioItem> getAudioItemData() {
    return audioItemData;
  }

  /**
   * With no stored item, this logs an error and throws only when STRICT_CHECKS is on. Otherwise it
   * continues to the cast below with a null value.
   */
  public ContentEntryAudio getAudioItem() {
    if (audioItemData.getValue() == null) {
      Timber.e("Audio Item should never be null");

      if (BuildConfig.STRICT_CHECKS) {
        throw new RuntimeException();
      }
    }

    // The cast expects the stored item to be a PlayableAudioItem, which is the type playAudioItem
    // stores.
    PlayableAudioItem audioItem = (PlayableAudioItem) audioItemData.getValue();

    ContentEntryAudio contentEntryAudio = audioItem.getContentAudio();
    return contentEntryAudio;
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
