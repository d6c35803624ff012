/*
 * Wraps a local ExoPlayer and a CastPlayer behind one player interface, sending most commands to
 * whichever is current and switching between them as cast sessions appear and end. Callers prepare
 * either a stream URL or a song playlist, which builds a MediaSource for local playback and a
 * MediaInfo for the receiver. start then loads that media into the active player. Player callbacks
 * are turned into two LiveData outputs: a state value, and an event stream that carries errors,
 * metadata or a no-change marker. An error waits in currentError until it is emitted.
 */
package de.cyvonor.swr3.player.exo;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.cyvonor.android.impl.LiveDataSource;
import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.PlayerError;
import de.cyvonor.swr3.chromecast.CastUtils;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Registered as a listener on both players, so state, error and discontinuity callbacks can come
 * from either one; metadata output is attached only to the local player.
 */
@Singleton
public class AppPlayer implements
        de.cyvonor.swr3.interfaces.player.variants.AppPlayer,
        Player.EventListener,
        MetadataOutput,
        SessionAvailabilityListener,
        Cast.MessageReceivedCallback {

    private final CastPlayer castPlayer;
    private final SimpleExoPlayer exoPlayer;
    private final Context context;

    /**
     * The player that commands go to; changed only through setCurrentPlayer, which hands the
     * playback position over.
     */
    private Player currentPlayer;

    /**
     * Republished on every player switch, so observers can rebind to the active player.
     */
    MutableLiveData<Player> currentPlayerLiveData = new MutableLiveData<>();

    /**
     * Built by createMediaSourceFromUrl or prepareOnDemandPlaylist, and handed to the local player
     * only when loadCurrentMediaSourceToExoPlayer runs.
     */
    private MediaSource currentMediaSource;
    /**
     * STREAM for a single URL, TRACK for a song playlist; start checks for a URL only in STREAM
     * mode, and setupCast reads it to skip reloading a cast stream.
     */
    private MediaType currentMediaType;
    private int currentItemIndex;

    /**
     * Last URL given to preparePlayerFor; null means nothing has been prepared.
     */
    private String currentUrl;
    /**
     * Compared in STREAM mode, so a repeated call with the same URL keeps the existing media
     * source.
     */
    private String lastUrlForCompare;

    /**
     * Set by onPlayerError or start; pushStateAndEvent clears it after emitting it, so each error
     * reaches observers once.
     */
    private de.cyvonor.swr3.ccc.errors.base.Error currentError;

    /**
     * Seeded in the constructor because the comparisons in onPlayerStateChanged unbox these values
     * and would throw on null.
     */
    private Integer lastExoPlaybackState = null;
    private Boolean lastExoPlayWhenReady = null;

    private final MediatorLiveData<ExoEvent> eventsLiveData = new MediatorLiveData<>();
    /**
     * Starts as UNKNOWN, so getCurrentState has a value before the first callback.
     */
    private final MutableLiveData<ExoPlayerState> stateLogicResultLiveData =
            new MutableLiveData<>(ExoPlayerState.UNKNOWN);

    private final CastContext castContext;

    /**
     * The MediaInfo sent to the receiver on each cast load; for a playlist only the first song's
     * info is kept.
     */
    private MediaInfo currentCastInfoItem;
    private final String messageNamespace = "urn:x-cast:com.google.cast.media";
    /**
     * Set only while a cast session is active; without it, loadCurrentItemsToCastPlayer sends
     * nothing.
     */
    private RemoteMediaClient remoteMediaClient;

    /**
     * Publishes the media id of the current item after each item transition.
     */
    private final MutableLiveData<String> currentTagLiveData = new MutableLiveData<>();

    /**
     * Set together with lastUrlForCompare, and used by start to rebuild the media source.
     */
    private String lastUrlForRecovery;

    @Inject
    public AppPlayer(Context applicationContext) {
        this.context = applicationContext;
        castContext = TboApplication.getCastContext();
        currentMediaType = MediaType.STREAM;
        currentItemIndex = -1;

        Timber.v(false, "ctor()");

        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.addMetadataOutput(this);
        exoPlayer.addListener(this);

        castPlayer = new CastPlayer(castContext);
        castPlayer.addListener(this);
        castPlayer.setSessionAvailabilityListener(this);

        // Placeholder item, so a cast load before setupCast or prepareOnDemandPlaylist still has
        // media info to send.
        currentCastInfoItem = CastUtils.Companion.buildMediaInfo(
                CastUtils.Companion.buildDefaultMetadata(),
                "",
                0
        );

        // currentPlayer is still null here, so no position is carried over; with no URL yet, the
        // local branch loads nothing.
        setCurrentPlayer(
                castPlayer.isCastSessionAvailable()
                        ? castPlayer
                        : exoPlayer
        );

        // Seeds the change tracking from the chosen player before the first callback, and
        // publishes an initial state.
        lastExoPlaybackState = currentPlayer.getPlaybackState();
        lastExoPlayWhenReady = currentPlayer.getPlayWhenReady();
        pushStateAndEvent(ExoPlayerState.from(currentPlayer.getPlaybackState()));

    }

    private void setCurrentPlayer(Player currentPlayer) {

        // Choosing the active player again does nothing, so its position and queue are not reset.
        if (currentPlayer == this.currentPlayer) return;

        boolean playWhenReady = false;
        long position = C.TIME_UNSET;
        int itemIndex = -1;

        // Records where the outgoing player was, unless it had ended; for example, local window 0
        // at 45000 ms while playing leads to seekTo(0, 45000) and playback on the new player.
        if (this.currentPlayer != null) {
            if (this.currentPlayer.getPlaybackState() != Player.STATE_ENDED) {
                position = this.currentPlayer.getCurrentPosition();
                playWhenReady = this.currentPlayer.getPlayWhenReady();

                itemIndex = this.currentPlayer.getCurrentWindowIndex();

                itemIndex = C.INDEX_UNSET == itemIndex
                        ? C.INDEX_UNSET
                        : itemIndex;

                position = C.INDEX_UNSET == itemIndex
                        ? C.TIME_UNSET
                        : position;
            }

            // Stops and resets the outgoing player, so the two never play at once.
            this.currentPlayer.stop(true);
        }

        this.currentPlayer = currentPlayer;
        this.currentPlayerLiveData.setValue(this.currentPlayer);

        // Media queue management.
        if (this.currentPlayer == exoPlayer) {
            // The local player gets media only once a URL has been prepared.
            if (currentUrl != null) {
                loadCurrentMediaSourceToExoPlayer();
            }

        } else {
            // On the first connect remoteMediaClient is normally still null here, so
            // onCastSessionAvailable loads the item again after fetching it.
            loadCurrentItemsToCastPlayer();
        }

        // Skipped when no position was recorded, leaving the new player at its default start.
        if (itemIndex != C.INDEX_UNSET) {
            this.currentPlayer.seekTo(itemIndex, position);
            this.currentPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    // <editor-fold desc="Implemented Methods from AppPlayerInterface">

    @Override
    public boolean requiresUrl() {

        // True when nothing is prepared or the last attempt failed, which tells callers to supply
        // a URL.
        if (currentUrl == null || currentError != null) {
            Timber.i(false, "requiresUrl() | true");
            return true;
        }

        Timber.v(false, "requiresUrl() | false");
        return false;
    }

    @Override
    public void start() {
        Timber.i(false, "start()");
        // The earlier error is cleared first, so in the check below only a missing URL makes
        // requiresUrl true.
        currentError = null;

        // Only a local stream needs a URL; playlists and cast playback skip this check.
        if (currentPlayer == exoPlayer && currentMediaType == MediaType.STREAM) {

            if (requiresUrl()) {
                Timber.e("start() | without URL, try to recover");

                if (currentUrl != null) {
                    createMediaSourceFromUrl(currentUrl);
                }

                // Built after the source from currentUrl, so this source is the one kept when both
                // URLs are set.
                if (lastUrlForRecovery != null) {
                    createMediaSourceFromUrl(lastUrlForRecovery);
                }
            }

            // With still no URL, an error event is emitted directly and playback does not start.
            if (currentUrl == null) {
                Timber.v(false, "currentUrl == null");
                currentError = new PlayerError(null, true);
                eventsLiveData.setValue(new ExoEvent_Error(currentError));
                return;
            }

        }

        // Start playback.
        if (currentPlayer == exoPlayer) {
            // Media is loaded and prepared on every start, while resume only sets playWhenReady.
            loadCurrentMediaSourceToExoPlayer();
        } else {
            loadCurrentItemsToCastPlayer();
        }

        currentPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        Timber.i(false, "pause()");
        currentPlayer.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        Timber.i(false, "stop()");
        currentPlayer.stop();
    }

    @Override
    public void resume() {
        Timber.i(false, "resume()");
        currentPlayer.setPlayWhenReady(true);
    }

    @Override
    public void shiftTo(long diff) {
        Timber.v(false, "shiftTo() %d", diff);
        // Seeks relative to the current item; for example, position 60000 with diff -15000 seeks
        // to 45000.
        currentPlayer.seekTo(currentPlayer.getCurrentWindowIndex(), currentPlayer.getCurrentPosition() + diff);
    }

    @Override
    public void prepareOnDemandPlaylist(List<LikedSongItem> items) {
        // An empty list leaves the current media and type unchanged.
        if (items.size() == 0) return;

        List<MediaSource> mediaSourceList = new ArrayList<>();
        List<MediaInfo> mediaInfoList = new ArrayList<>();

        for (LikedSongItem connection : items) {

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(context, context.getPackageName())
            );

            // Each song gets a local source and a cast MediaInfo built from the same playback URL.
            MediaItem mediaItem = CastUtils.Companion.buildMediaItem(connection.getId(), connection.getPlaybackUrl());

            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            mediaSourceList.add(mediaSource);

            MediaMetadata metaData = CastUtils.Companion.buildLikedSongMetadata(connection);
            MediaInfo mediaInfo = CastUtils.Companion.buildMediaInfo(metaData, connection.getPlaybackUrl(), 0L);
            mediaInfoList.add(mediaInfo);
        }

        // The songs are joined into one timeline, so playback moves on to the next song by itself,
        // and onPositionDiscontinuity then reports the new item.
        ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
        mediaSource.addMediaSources(mediaSourceList);

        this.currentMediaSource = mediaSource;

        if (mediaInfoList.size() > 0) {
            this.currentCastInfoItem = mediaInfoList.get(0);
        }

        // TRACK mode makes start skip the URL check and lets setupCast reload the cast player.
        this.currentMediaType = MediaType.TRACK;
        // Only rewinds the active player; the new playlist reaches the local player when start
        // loads it.
        currentPlayer.seekTo(0);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

        // Index has been updated.
        if (reason == 0) {
            MediaItem currentItem = currentPlayer.getCurrentMediaItem();

            // Reads from the active player; if it has no current item, the tag keeps its old
            // value.
            if (currentItem != null)
                currentTagLiveData.setValue(currentItem.mediaId);
        }
    }

    @Override
    public void preparePlayerFor(String url) {
        Timber.i(false, "preparePlayerFor() | %s", url);

        // A null URL is ignored, and currentUrl keeps its old value.
        if (url == null) {
            Timber.e("URL should not be null at this point");
            return;
        }

        // Stored before the duplicate check, so a repeated URL still sets currentUrl.
        currentUrl = url;

        // In STREAM mode, preparing the same URL twice builds only one source; in TRACK mode every
        // call rebuilds.
        if (currentMediaType == MediaType.STREAM) {
            if (lastUrlForCompare != null) {
                if (lastUrlForCompare.equals(url)) {
                    Timber.v(false, "preparePlayerFor() | same url, return now: %s", url);
                    return;
                }
            }
        }

        // createMediaSourceFromUrl only replaces the stored source; nothing is loaded into a
        // player until start or a player switch.
        lastUrlForRecovery = lastUrlForCompare = url;
        createMediaSourceFromUrl(url);
    }

    @Override
    public ExoPlayerState getCurrentState() {
        ExoPlayerState result = stateLogicResultLiveData.getValue();
        // Falls back to UNKNOWN if the LiveData holds no value.
        return result == null
                ? ExoPlayerState.UNKNOWN
                : result;
    }

    @Override
    public LiveData<ExoPlayerState> getStates() {
        return stateLogicResultLiveData;
    }

    @Override
    public LiveDataSource<ExoEvent> getEventsLiveData() {
        // Each call returns a new lambda, but it always yields the same mediator instance.
        return () -> eventsLiveData;
    }

    @Override
    public LiveData<String> getCurrentTagLiveData() {
        return currentTagLiveData;
    }

    @Override
    public boolean isPlaying() {
        return currentPlayer.isPlaying();
    }

    @Override
    public boolean isLoading() {
        return currentPlayer.isLoading();
    }

    @Override
    public long getCurrentPosition() {
        return currentPlayer.getCurrentPosition();
    }

    @Override
    public de.cyvonor.swr3.ccc.errors.base.Error getPlaybackError() {
        return currentError;
    }

    // </editor-fold>

    // <editor-fold desc="Implemented Global Listener">

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Timber.w("onPlayerError() exoPlaybackException == %s", e);

        // Source errors become ConnectionError and the other listed types become PlayerError, each
        // also sent to tracking by name; a type not listed leaves currentError as it was.
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                TrackingAnalytics.trackPlayerError("TYPE_SOURCE");

                currentError = new ConnectionError(e);
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                TrackingAnalytics.trackPlayerError("TYPE_RENDERER");
                currentError = new PlayerError(e, false);
                break;
            case 4: // TYPE_OUT_OF_MEMORY of ExoPlayer 2.12, gone from 2.14
                TrackingAnalytics.trackPlayerError("TYPE_OUT_OF_MEMORY");
                currentError = new PlayerError(e, false);
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                TrackingAnalytics.trackPlayerError("TYPE_UNEXPECTED");
                currentError = new PlayerError(e, false);
                break;
            case ExoPlaybackException.TYPE_REMOTE:
                TrackingAnalytics.trackPlayerError("TYPE_REMOTE");
                currentError = new PlayerError(e, false);
                break;
        }

        Timber.e("onPlayerError() Type: %s - Message: %s", e.type, e.getMessage());
        Timber.w("onPlayerError()  currentError = new PlayerError | %s", currentError);
        // Publishes the local player's state with the error event, which also clears currentError.
        pushStateAndEvent(ExoPlayerState.from(exoPlayer.getPlaybackState()));
    }

    @Override
    public void onMetadata(Metadata metaData) {
        Timber.d(false, "onMetadata - trigger ExoEvent");
        // The stream URL is parsed inside the ExoEvent_Meta constructor.
        eventsLiveData.setValue(new ExoEvent_Meta(metaData));

        logBuffer();
    }

    // </editor-fold>

    // <editor-fold desc="CastSupport">

    @Override
    public void setupCast(MediaInfo mediaInfo, MediaType audioType) {

        // While a stream is already casting, a new stream request is ignored so the receiver keeps
        // playing; any other combination replaces the cast item and loads it.
        if (this.currentPlayer == this.castPlayer) {
            if (this.currentMediaType == MediaType.STREAM) {
                if (audioType == MediaType.STREAM) return;
            }
        }

        this.currentMediaType = audioType;
        this.currentCastInfoItem = mediaInfo;

        loadCurrentItemsToCastPlayer();
    }

    // </editor-fold>

    // <editor-fold desc="Helper Methods">

    private void loadCurrentMediaSourceToExoPlayer() {
        Timber.w("loadCurrentMediaSourceToExoPlayer()");
        // Replaces whatever media the local player had and prepares it; whether it plays still
        // depends on playWhenReady.
        exoPlayer.setMediaSource(currentMediaSource);
        exoPlayer.prepare();
    }

    private void loadCurrentItemsToCastPlayer() {
        Timber.w("loadCurrentItemsToCastPlayer()");

        // Without a session client the item is only stored, and onCastSessionAvailable sends it
        // later.
        if (remoteMediaClient != null) {
            // Send information to receiver app
            MediaLoadRequestData requestData = new MediaLoadRequestData.Builder()
                    .setMediaInfo(currentCastInfoItem)
                    .build();

            remoteMediaClient.load(requestData);
        }
    }

    /**
     * Only logs receiver status and metadata updates; it is registered and unregistered with each
     * session.
     */
    private RemoteMediaClient.Callback remoteMediaClientCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            Timber.w("remote client status updated");
        }

        @Override
        public void onMetadataUpdated() {
            super.onMetadataUpdated();
            Timber.w("remote client metadata updated");
        }
    };

    private void createMediaSourceFromUrl(String url) {
        Timber.v(false, "loadUrlDataSource(%s)", url);

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.getPackageName())
        );

        // Only replaces the stored source; the local player keeps its current media until
        // loadCurrentMediaSourceToExoPlayer runs.
        currentMediaSource =
                new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(CastUtils.Companion.buildMediaItem(url));

        Timber.w("### new mediaSource created with url - %s", url);
    }

    @Override
    public LiveData<Player> getCurrentPlayerLiveData() {
        return this.currentPlayerLiveData;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int newState) {
        // Every callback pushes a state and an event, changed or not; the change check only picks
        // the log level. For example, READY with playWhenReady false is pushed as READY_TO_RESUME,
        // while BUFFERING passes through as is.
        boolean hasStateChanged = false;
        if (newState != lastExoPlaybackState) {
            lastExoPlaybackState = newState;
            hasStateChanged = true;
        }
        if (playWhenReady != lastExoPlayWhenReady) lastExoPlayWhenReady = playWhenReady;

        if (hasStateChanged) {
            Timber.i(false, "onPlayerStateChanged() | exoPlayer new state: %d | %s", newState, playWhenReady);
        } else {
            Timber.v(false, "onPlayerStateChanged() didNotChange");
        }
        // A ready but paused player is reported as READY_TO_RESUME.
        pushStateAndEvent(ExoPlayerState.from(newState != Player.STATE_READY || playWhenReady ? newState : ExoPlayerState.READY_TO_RESUME.internalState));

    }

    @Override
    public long getDuration() {
        // Always read from the local player, even while casting.
        return exoPlayer.getDuration();
    }

    private void pushStateAndEvent(ExoPlayerState exoLogicState) {
        Timber.d(false, "pushStateAndEvent() " + toString());

        // The state is set before the event, so event observers calling getCurrentState see the
        // new value.
        stateLogicResultLiveData.setValue(exoLogicState);

        if (currentError != null) {
            eventsLiveData.setValue(new ExoEvent_Error(currentError));

        } else {
            // A NoChange event is still emitted, so observers get a signal on every state push.
            eventsLiveData.setValue(new ExoEvent_NoChange());

        }
        currentError = null;

        logBuffer();
    }

    private void logBuffer() {
        Timber.i(false, "logBuffer() | currentBufferSize: %d", getBufferSize());
    }

    private long getBufferSize() {
        // Milliseconds buffered ahead of playback; for example, buffered 12000 and content 10000
        // give 2000.
        return currentPlayer.getBufferedPosition() - currentPlayer.getContentPosition();
    }

    // </editor-fold>

    // <editor-fold desc="Cast Session Availability Listener">

    @Override
    public void onCastSessionAvailable() {
        Timber.d(false, "new cast session available");

        // Switching first hands over the local position; the explicit load below is what reaches
        // the receiver.
        setCurrentPlayer(castPlayer);

        // Requires a current cast session to exist when this callback fires.
        remoteMediaClient = castContext
                .getSessionManager()
                .getCurrentCastSession()
                .getRemoteMediaClient();

        remoteMediaClient.registerCallback(remoteMediaClientCallback);
        loadCurrentItemsToCastPlayer();
    }

    @Override
    public void onCastSessionUnavailable() {
        Timber.d(false, "cast session gone");

        // remoteMediaClient is only set once onCastSessionAvailable has run.
        setCurrentPlayer(exoPlayer);
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(remoteMediaClientCallback);
        }
        // Cleared so that later cast loads are skipped until a new session arrives.
        remoteMediaClient = null;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
    }

    @Override
    public Player getCurrentExoPlayer() {
        // Returns whichever player is active, which may be the cast player.
        return currentPlayer;
    }

    @Override
    public CastPlayer getCastPlayer() {
        return castPlayer;
    }

    // </editor-fold>

    @Override
    public String toString() {
        // Used in the pushStateAndEvent log line.
        return "ExoPlayer{" +
                ", url='" + currentUrl + '\'' +
                ", e=" + currentError +
                ", state=" + lastExoPlaybackState +
                ", playWhenReady=" + lastExoPlayWhenReady +
                '}';
    }

    @Override
    public void onDestroy() {
        // Passing true also stops playback on the receiver as the session ends.
        castContext.getSessionManager().endCurrentSession(true);
        currentCastInfoItem = null;
        // Detached before release, so session callbacks can no longer switch players during
        // teardown.
        castPlayer.setSessionAvailabilityListener(null);

        exoPlayer.release();
        castPlayer.release();
    }

    private void sendMessageToDevice(String message) {
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        if (castSession != null) {
            castSession.sendMessage(messageNamespace, message);
        }
    }

}
