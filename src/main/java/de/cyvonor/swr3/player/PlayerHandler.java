/*
 * Routes every playback request to one of four players: a live streaming player, a URL player for
 * on-demand audio entries, a URL player for liked tracks, and an app player that is stopped when
 * leaving file or track playback. It keeps the player now in charge in a field and mirrors it to
 * LiveData, so views rebind only when it really changes. Live requests either switch channel
 * through the stream API, passing start and switch callbacks that act once the switch is done, or
 * act directly on the streaming player when its channel is already current. The pause and resume
 * calls share a flag, so resume only undoes a pause made here.
 */
package de.cyvonor.swr3.player;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.ccc.errors.AvailabilityEndDialog;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.download.DownloadContentItem;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.backtolive.Offset;
import de.cyvonor.swr3.player.cmds.playback.PausePlayback;
import de.cyvonor.swr3.player.cmds.playback.ResumePlayback;
import de.cyvonor.swr3.player.meta.channel.ChannelStartCallback;
import de.cyvonor.swr3.player.meta.channel.ChannelSwitchCallback;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.tracks.data.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class PlayerHandler {
    /**
     * Set only by pause() and cleared by resume(); it is not tied to one player, so after a player
     * change resume() targets the new current player.
     */
    private boolean wasPaused = false;
    private final StreamApi streamApi;
    private final StreamingPlayer streamingPlayer;
    private final UrlPlayer audioUrlPlayer;
    private final TrackUrlPlayer trackUrlPlayer;
    private final AppPlayer appPlayer;

    private final DialogHandler dialogHandler;
    private final LikeHandler likeHandler;
    private final DownloadHandler downloadHandler;
    /**
     * Seeded with the streaming player, so observers get a player on their first observation;
     * setValue needs the main thread, so calls that change the player must come from it.
     */
    private MutableLiveData<AbstractPlayer> currentPlayerLiveData;
    private AbstractPlayer currentPlayer;

    @Inject
    public PlayerHandler(
            StreamApi streamApi,
            StreamingPlayer streamingPlayer,
            UrlPlayer audioUrlPlayer,
            TrackUrlPlayer trackUrlPlayer,
            AppPlayer appPlayer,
            DialogHandler dialogHandler,
            LikeHandler likeHandler,
            DownloadHandler downloadHandler
    ) {
        this.streamApi = streamApi;
        this.streamingPlayer = streamingPlayer;
        this.audioUrlPlayer = audioUrlPlayer;
        this.trackUrlPlayer = trackUrlPlayer;
        this.appPlayer = appPlayer;
        this.dialogHandler = dialogHandler;
        this.likeHandler = likeHandler;
        this.downloadHandler = downloadHandler;
        currentPlayerLiveData = new MutableLiveData<>(streamingPlayer);
        this.currentPlayer = streamingPlayer;
    }

    public LiveData<AbstractPlayer> getCurrentPlayerLiveData() {
        return currentPlayerLiveData;
    }

    /**
     * Copies the list so the caller's order is untouched; SHUFFLE randomises it, ALL sorts it by
     * the items' natural order, and any other mode keeps the given order.
     */
    public void playLikedTracks (List<LikedSongItem> likedTracks, OnDemandPlayMode mode) {
        ArrayList<LikedSongItem> tracks = new ArrayList<>(likedTracks);
        if(mode == OnDemandPlayMode.SHUFFLE) {
            Collections.shuffle(tracks);
        }
        if(mode == OnDemandPlayMode.ALL) {
            Collections.sort(tracks);
        }
        trackUrlPlayer.playAudioItems(tracks);
        setCurrentPlayer(trackUrlPlayer);
    }

    public void playAudioItem(ContentEntryAudio audioItem, ContentCollection contentCollection) {
        Timber.d("playAudioItem() %s", audioItem.toString());
        // The returned item may be null, which is treated like an item that is not downloaded and
        // is streamed from the entry itself.
        DownloadContentItem downloadContentItem = downloadHandler.getOrCreate(audioItem);
        if (downloadContentItem != null && downloadContentItem.isDownloaded()) {
            // Availability end is compared with epoch milliseconds: an end of 1000 at a current
            // time of 2000 opens the dialog and skips playback.
            if (downloadContentItem.getContentAudio().getAvailabilityEnd() < System.currentTimeMillis()) {
                // The first dialog action does nothing; the second deletes the expired download.
                // Both return null to satisfy the callback type.
                dialogHandler.onDialog(new AvailabilityEndDialog(
                        () -> null,
                        () -> {
                            downloadHandler.deleteItem(downloadContentItem);
                            return null;
                        }));
                // Returning here leaves the current player and tracking untouched, because nothing
                // started playing.
                return;
            } else {
                audioUrlPlayer.playAudioItem(downloadContentItem);
            }
        } else {
            audioUrlPlayer.playAudioItem(audioItem);
        }

        setCurrentPlayer(audioUrlPlayer);
        // Tracking receives the collection title, or null when no collection was given.
        TboApplication.getTracking().playMedia(audioItem, (contentCollection != null) ? contentCollection.getTitle() : null);
    }

    public void playAudioItem(ContentEntryAudio audioItem) {
        playAudioItem(audioItem, null);
    }

    public void playTrackItem(Context context, Track track) {
        Timber.d("playTrackItem() %s", track.toStringLong());
        // A track is played by jumping the live channel to the time the track started.
        playLiveChannel(context, track.getTrackStart());
    }

    /**
     * A startingTimestamp of -1 means live; any other value is a time to jump to once the channel
     * switch completes.
     */
    private void playChannel(ChannelApp channel, Context context, long startingTimestamp) {
        Timber.d("playChannel() channel: %s - startingTimestamp: %d", channel.toString(), startingTimestamp);
        ChannelSwitchCallback channelSwitchCallback = null;
        if (startingTimestamp == -1) {
            channelSwitchCallback = () -> streamingPlayer.backToLiveCommand.executeFromUiThread(context);
        } else {
            channelSwitchCallback = () -> streamingPlayer.updateAndExecuteJumpToTime(startingTimestamp);
        }

        // After a channel start, the stream is restarted only if no audio is playing, so running
        // playback is not interrupted.
        ChannelStartCallback channelStartCallback = () -> {
            if (!streamingPlayer.isPlayingAudioInternal()) {
                streamingPlayer.restartStream(true, -1, true);
            }
        };

        switch (currentPlayer.getType()) {
            case STREAMING:
                // Streaming on the current channel only restarts a stopped stream;
                // startingTimestamp is not applied in that branch.
                if (!channel.isCurrentChannel()) {
                    streamApi.switchToChannel(channel, context, channelStartCallback, channelSwitchCallback);
                } else if (!streamingPlayer.isPlayingAudioInternal()) {
                    streamingPlayer.restartStream(true);
                }
                break;

            case TRACK:
            case FILE:
                // The app player is stopped before the streaming player takes over, so two sources
                // do not play at once.
                appPlayer.stop();
                if (!channel.isCurrentChannel()) {
                    streamApi.switchToChannel(channel, context, channelStartCallback, channelSwitchCallback);
                } else {
                    // On the current channel the stream restarts directly at startingTimestamp,
                    // which may be -1 for live.
                    streamingPlayer.restartStream(true, startingTimestamp, true);
                }
                setCurrentPlayer(streamingPlayer);
                break;
        }
        // Runs for every player type, including types with no case above, where only tracking
        // happens.
        streamApi.trackStream(channel);
    }

    public void playChannel(ChannelApp channel, Context context) {
        playChannel(channel, context, -1);
    }

    public void playLiveChannel(Context context) {
        playLiveChannel(context, -1);
    }

    public void playLiveChannel(Context context, long startingTimestamp) {
        ChannelApp liveChannel = streamApi.getChannelModel().getLiveChannel();
        // With no live channel the call does nothing.
        if(liveChannel != null) {
            // Any player other than streaming, or a different channel, goes through playChannel;
            // otherwise the streaming player is adjusted in place.
            if (currentPlayer.getType() != PlayerType.STREAMING || !liveChannel.isCurrentChannel()) {
                playChannel(liveChannel, context, startingTimestamp);
            } else {
                setCurrentPlayer(streamingPlayer);
                Offset offset = streamingPlayer.getOffsetLiveData().getValue();
                if (startingTimestamp == -1) {
                    if (!streamingPlayer.isPlayingAudioInternal()) {
                        streamingPlayer.restartStream(true);
                    } else if (offset == null || !offset.isLive()) {
                        streamingPlayer.backToLiveCommand.executeFromUiThread(context);
                    }
                } else {
                    if (!streamingPlayer.isPlayingAudioInternal()) {
                        streamingPlayer.restartStream(false, startingTimestamp, true);
                    } else if (offset == null || !offset.isAt(startingTimestamp)) {
                        streamingPlayer.updateAndExecuteJumpToTime(startingTimestamp);
                    }
                }
                streamApi.trackStream(liveChannel);
            }
        }
    }

    public void playNews(Context context, String url) {
        // If the stream is stopped it is restarted straight into the news URL; if it is playing,
        // the stream API switches over to the news.
        ChannelStartCallback channelStartCallback = () -> {
            if (!streamingPlayer.isPlayingAudioInternal()) {
                streamingPlayer.restartStreamAndPlayNews(url);
            } else {
                streamApi.switchToNews(context, url);
            }
        };
        ChannelApp liveChannel = streamApi.getChannelModel().getLiveChannel();
        if(liveChannel == null) {
            Timber.e("No live Channel found!");
            return;
        }

        switch (currentPlayer.getType()) {
            case STREAMING:
                if (!liveChannel.isCurrentChannel()) {
                    // No switch callback is passed, so only the start callback acts after the
                    // switch.
                    streamApi.switchToChannel(liveChannel, context, channelStartCallback, null);
                } else {
                    channelStartCallback.startChannel();
                }
                break;

            case TRACK:
            case FILE:
                appPlayer.stop();
                if (!liveChannel.isCurrentChannel()) {
                    streamApi.switchToChannel(liveChannel, context, channelStartCallback, null);
                } else {
                    channelStartCallback.startChannel();
                }
                setCurrentPlayer(streamingPlayer);
                break;
        }
    }

    public void pause() {
        Timber.d("pause()");
        // Pauses only a player that is playing; wasPaused then lets resume() undo exactly this
        // pause.
        if (currentPlayer.isPlayingAudioInternal()) {
            currentPlayer.execute(new PausePlayback(currentPlayer));
            wasPaused = true;
        }

    }

    public void resume() {
        Timber.d("resume()");
        // Requires the earlier pause, so a player stopped by other means is not restarted here.
        if (!currentPlayer.isPlayingAudioInternal() && wasPaused) {
            currentPlayer.execute(new ResumePlayback(currentPlayer));
            wasPaused = false;
        }
    }

    public UrlMicroPlayer getTrackUrlMicroPlayer() {
        return trackUrlPlayer;
    }

    public UrlMicroPlayer getUrlMicroPlayer() {
        return audioUrlPlayer;
    }

    public StreamingMicroPlayer getStreamingMicroPlayer() {
        return streamingPlayer;
    }

    /**
     * Only the streaming and app players get onDestroy here; the two URL players are not called.
     */
    public void onDestroy() {
        Timber.d("onDestroy()");
        streamingPlayer.onDestroy();
        appPlayer.onDestroy();
    }

    private void setCurrentPlayer(AbstractPlayer player) {
        // Identity check: setting the same player again emits nothing, so observers are not
        // rebound.
        if(currentPlayer == player) {
            return;
        }
        Timber.d("setCurrentPlayer() %s", player.getClass().getSimpleName());
        currentPlayer = player;
        this.currentPlayerLiveData.setValue(currentPlayer);
    }

    public boolean hasLiveChannel() {
        return streamApi.getChannelModel().getLiveChannel() != null;
    }
}
