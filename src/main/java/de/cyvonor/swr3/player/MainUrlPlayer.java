/*
 * Plays a single URL through the AppPlayer and keeps the published playback command matched to the
 * player. After binding and after every player event, it republishes Pause while audio plays and
 * Resume otherwise. playFromUrl stops the current playback, builds Cast metadata from the stored
 * audio item, and hands the media info to the player. It then prepares and starts the player.
 * execute maps command operations to player calls and mirrors resume and pause into tracking.
 * shift and shiftToTime move the playhead by a relative offset.
 */
package de.cyvonor.swr3.player;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.chromecast.CastUtils;
import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;
import de.cyvonor.swr3.player.cmds.other.AirplayCommand;
import de.cyvonor.swr3.player.cmds.other.ShiftCommand;
import de.cyvonor.swr3.player.cmds.playback.PausePlayback;
import de.cyvonor.swr3.player.cmds.playback.PlaybackCommand;
import de.cyvonor.swr3.player.cmds.playback.ResumePlayback;
import de.cyvonor.swr3.player.exo.MediaType;

import timber.log.Timber;

public abstract class MainUrlPlayer extends AbstractPlayer implements de.cyvonor.swr3.interfaces.player.UrlPlayer,
        UrlMicroPlayer {

    protected final AirplayCommand airplayCommand = new AirplayCommand();
    /**
     * playFromUrl reads this to choose Cast metadata. When it is null or of another type, the
     * default metadata is used.
     */
    protected final MutableLiveData<AudioItem> audioItemData = new MutableLiveData<>(null);

    MainUrlPlayer(AppPlayer appPlayer, DialogHandler dialogHandler) {
        super(appPlayer, dialogHandler);
        Timber.d("StreamingPlayer created");
    }

    protected void playFromUrl(String url) {
        Timber.i("playing from url: " + url);
        // The previous source is stopped before the new URL is set up for Cast and prepared.
        appPlayer.stop();

        MediaMetadata metadata = CastUtils.Companion.buildDefaultMetadata();
        if (audioItemData.getValue() instanceof ContentEntryAudio) {
            ContentEntryAudio audio = (ContentEntryAudio) audioItemData.getValue();
            metadata = CastUtils.Companion.buildAudioMetadata(audio);
        }
        // This check runs after the ContentEntryAudio one. An item matching both types would
        // therefore get liked-song metadata.
        if (audioItemData.getValue() instanceof LikedSongItem) {
            LikedSongItem likedSongItem = (LikedSongItem) audioItemData.getValue();
            metadata = CastUtils.Companion.buildLikedSongMetadata(likedSongItem);
        }
        // The start position is 0 ms, so Cast begins at the start of the file.
        MediaInfo mediaInfo = CastUtils.Companion.buildMediaInfo(metadata, url, 0L);
        appPlayer.setupCast(mediaInfo, MediaType.FILE);

        appPlayer.preparePlayerFor(url);
        appPlayer.start();
    }

    protected PlaybackCommand getPlaybackCommand() {
        // Offers the opposite of the current state. Playing yields PausePlayback. Anything else,
        // including loading, yields ResumePlayback.
        if (isPlayingAudioInternal()) {
            return new PausePlayback(this);
        } else {
            return new ResumePlayback(this);
        }
    }

    @Override
    protected void onBindSubclass(LifecycleOwner lifecycleOwner) {
        // Publishes a command at once on bind, so a freshly bound control shows the right button
        // before any player event.
        playBackCommandLiveData.setValue(getPlaybackCommand());

    }

    @Override
    protected void onPlayerEvent(ExoEvent playerEvent) {
        Timber.d("onPlayerEvent() %s", playerEvent);
        playBackCommandLiveData.setValue(getPlaybackCommand());
    }


    @Override
    public void execute(de.cyvonor.swr3.interfaces.player.PlaybackCommand action) {
        Timber.v("execute() | %s", action);
        // URL playback has no session. A command that needs one is logged and throws in strict
        // builds. In other builds it still runs.
        if (action.requiresValidSession()) {
            Timber.e("requiresValidSession() - should not happen in URL Player");
            if (BuildConfig.STRICT_CHECKS) throw new RuntimeException();
        }
        // Start and StopBuffering only touch the player. Resume and Pause also notify tracking.
        // Every other op is ignored.
        switch (action.getOp()) {
            case Start:
                appPlayer.start();
                break;
            case Resume:
                appPlayer.resume();
                tracking.resume();
                break;
            case Pause:
                appPlayer.pause();
                tracking.pause();
                break;
            case StopBuffering:
                appPlayer.stop();
                break;
            default:
                // no op
                break;
        }
    }


    /**
     * Converts the shift type's seconds to milliseconds, for example 30 s becomes shiftTo(30000).
     * shiftTo takes a relative offset.
     */
    @Override
    public void shift(ShiftCommand.ShiftType type) {
        // offset in millis
        appPlayer.shiftTo(type.getShiftTimeSeconds() * 1000);
    }

    @Override
    public void shiftToTime(long timestampMillis) {
        Timber.d("shiftToTime %s", timestampMillis);

        long currentPosition = appPlayer.getCurrentPosition();
        Timber.d("current player position %s", currentPosition);
        // The player shifts relative to its position, so the absolute target becomes a delta. A
        // target of 90000 ms at position 60000 ms gives +30000 ms. A target behind the position
        // gives a negative shift.
        long shiftTimeMillis = timestampMillis - currentPosition;

        // Integer division, so the logged seconds are truncated: 1999 ms logs as 1.
        Timber.d("shift player for %s seconds", shiftTimeMillis / 1000);
        appPlayer.shiftTo(shiftTimeMillis);
    }

    @Override
    public long getCurrentPosition() {
        return appPlayer.getCurrentPosition();
    }

}
