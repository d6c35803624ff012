/*
 * Singleton player for the live stream that links the app player, the stream API session, the
 * active channel and the cast setup. The constructor attaches forever-observers to the current
 * player, the active channel and the session data. Channel changes rebind a track observer, which
 * republishes the current track and track list. When a session gets a URL, the player is prepared
 * for it and any command that was parked while no URL existed is replayed. `execute` parks
 * commands that need a session and triggers a PlayerStart query; the session observer later runs
 * them. `onDestroy` removes the observers again.
 */
package de.cyvonor.swr3.player;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.errors.impl.GeoBlockingError;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.channels.ChannelModel;
import de.cyvonor.swr3.chromecast.CastUtils;
import de.cyvonor.swr3.interfaces.player.PlaybackCommand;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;
import de.cyvonor.swr3.interfaces.player.SwrStreamingPlayer;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;
import de.cyvonor.swr3.player.backtolive.AlwaysLiveOffset;
import de.cyvonor.swr3.player.backtolive.BackToLiveData;
import de.cyvonor.swr3.player.backtolive.Offset;
import de.cyvonor.swr3.player.backtolive.OffsetImpl;
import de.cyvonor.swr3.player.cmds.other.AirplayCommand;
import de.cyvonor.swr3.player.cmds.other.BackToLiveCommand;
import de.cyvonor.swr3.player.cmds.other.JumpToTimeCommand;
import de.cyvonor.swr3.player.cmds.other.OnYbridSuccessCallback;
import de.cyvonor.swr3.player.cmds.other.SkipCommand;
import de.cyvonor.swr3.player.cmds.other.SwitchNewsCommand;
import de.cyvonor.swr3.player.cmds.other.YbridCommand;
import de.cyvonor.swr3.player.cmds.playback.PausePlayback;
import de.cyvonor.swr3.player.cmds.playback.StartStreamPlayback;
import de.cyvonor.swr3.player.exo.ExoEvent_Error;
import de.cyvonor.swr3.player.exo.ExoEvent_Meta;
import de.cyvonor.swr3.player.exo.MediaType;
import de.cyvonor.swr3.player.meta.stream.SessionDataForPlayer;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.meta.stream.StreamApiMonitor;
import de.cyvonor.swr3.player.meta.stream.StreamingSession;
import de.cyvonor.swr3.player.meta.stream.StreamingSessionType;
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioWaveData;
import de.cyvonor.swr3.player.ybrid.YbridAction;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.data.TrackList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class StreamingPlayer extends AbstractPlayer implements SwrStreamingPlayer, StreamingMicroPlayer, OnYbridSuccessCallback {

    /**
     * One list instance is cleared, refilled and handed to `otherCommands` on every update, so
     * observers always receive this same object.
     */
    private final ArrayList<PlayerCommand> cmds = new ArrayList<>();
    /**
     * Only `setValue` is used on this here, so it behaves as a plain settable LiveData holding the
     * extra commands shown beside play/pause.
     */
    private MediatorLiveData<List<PlayerCommand>> otherCommands = new MediatorLiveData<>();
    /**
     * Written together with `currentTrackListData` by the observer that `onChannelChanged`
     * attaches to the active channel's current track.
     */
    private MutableLiveData<Track> currentTrackData = new MutableLiveData<>();
    private MutableLiveData<TrackList> currentTrackListData = new MutableLiveData<>();
    private final StreamApi api;
    private final StreamApiMonitor availability;
    private final ChannelModel channelModel;
    private final AirplayCommand airplayCommand;
    /**
     * These three commands and the two commands below get `this` as their callback, so their
     * results come back through `onSuccess` and `onError`.
     */
    private final YbridCommand shiftOffsetBackCommand;
    private final YbridCommand shiftOffsetAheadCommand;
    private final YbridCommand skipCommand;
    /**
     * Chosen once in the constructor, from the Ybrid feature flag. It also receives stream
     * metadata from the API and backs the offset and back-to-live LiveData getters.
     */
    private Offset offset;
    /**
     * Used by `restartStream` to return to live when no target time is given.
     */
    public final BackToLiveCommand backToLiveCommand;
    /**
     * Shared instance reused by `jumpTo`. Its target time is overwritten on each call, so only the
     * latest jump is kept.
     */
    public final JumpToTimeCommand jumpToTimeCommand;
    private final PlayPauseHandler playPauseHandler;
    private Context context;

    //kept as instances so the same observers can be removed again
    private final Observer<Player> playerObserver = player -> onPlayerChanged(player);
    private final Observer<ChannelApp> channelObserver = app -> onChannelChanged(app);
    private final Observer<SessionDataForPlayer> sessionObserver = data -> onSessionDataChanged(data);
    /**
     * Remembered together with its observer so the previous channel's subscription can be removed
     * when the channel changes and in `onDestroy`.
     */
    private LiveData<Track> trackNowData;
    private Observer<Track> trackNowObserver;

    /**
     * Set to true only as the last constructor step, which lets `executeUpdateOtherCommands` tell
     * whether it is being called during construction.
     */
    private boolean ctorDone = false;
    /**
     * One-shot flag. `restartStream` sets it when it has to wait for a session; the next `execute`
     * that reaches the start branch skips `trackStream` and then clears it.
     */
    private boolean skipPlayerTracking;
    /**
     * Set when a start resumes from a paused position by jumping. The actual `appPlayer.start()`
     * waits until `onSuccess` or a geo-blocking `onError` arrives.
     */
    private boolean isPendingAfterPaused;
    /**
     * Each of these three slots holds one command waiting for a session with a URL; a second
     * request overwrites the first. `onSessionDataChanged` runs and clears them.
     */
    private SwitchNewsCommand currentPendingNewsCommand;
    private PlaybackCommand currentPendingPlaybackCommand;
    private JumpToTimeCommand currentPendingJumpToTimeCommand;

    /**
     * The commands are built before the observers are registered because `observeForever` delivers
     * an existing value right away. For example, `onPlayerChanged` then calls
     * `updateOtherCommands`, which adds these command fields to the list.
     */
    @Inject
    StreamingPlayer(StreamApi api, Context context, AppPlayer appPlayer,
                    DialogHandler dialogHandler) {

        super(appPlayer, dialogHandler);
        Timber.d(false, "StreamingPlayer created");
        this.context = context;
        this.api = api;
        this.availability = api.getAvailability();
        this.channelModel = api.getChannelModel();

        this.airplayCommand = new AirplayCommand();
        this.shiftOffsetBackCommand = new YbridCommand(YbridAction.shiftOffsetBack, api, null, this);
        this.shiftOffsetAheadCommand = new YbridCommand(YbridAction.shiftOffsetAhead, api, null, this);
        this.skipCommand = new SkipCommand(api, this);
        this.backToLiveCommand = new BackToLiveCommand(api, this);
        this.jumpToTimeCommand = new JumpToTimeCommand(api, this);

        registerForPlayerChanges();
        registerForChannelChanges();
        registerForSessionChanges();

        // The session observer only reads `playPauseHandler` when `isPendingAfterPaused` is true.
        // That flag is still false here, so an early callback short-circuits before using this
        // field.
        this.playPauseHandler = PlayPauseHandler.get(this);

        // With the Ybrid feature on, `OffsetImpl` tracks the time shift; otherwise
        // `AlwaysLiveOffset` is used.
        this.offset = TboApplication.getInstance().getYbridFeature() ? OffsetImpl.get(this) : new AlwaysLiveOffset();
        api.registerMetaCallback(offset);

        ctorDone = true;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.STREAMING;
    }

    /**
     * The current session's id value is used as the stream URL. `onChannelChanged` checks it for
     * null before building cast media info.
     */
    public String getStreamURL() {
        return api.getCurrentSession().getId().getIdValue();
    }

    private void registerForPlayerChanges() {
        LiveData<Player> changeLiveData = appPlayer.getCurrentPlayerLiveData();
        changeLiveData.observeForever(playerObserver);
    }

    private void removeObserverForPlayerChanges() {
        LiveData<Player> changeLiveData = appPlayer.getCurrentPlayerLiveData();
        changeLiveData.removeObserver(playerObserver);
    }

    /**
     * Enables the cast toggle only when the new player is a `CastPlayer`, then republishes the
     * command list so the UI picks up the change.
     */
    private void onPlayerChanged(com.google.android.exoplayer2.Player Player) {

        if(Player instanceof CastPlayer) {
            airplayCommand.toggleCastEnabled(true);
        } else {
            airplayCommand.toggleCastEnabled(false);
        }

        updateOtherCommands("onPlayerChanged()");
    }

    private void registerForChannelChanges() {

        Timber.v(false, "registerForChannelChanges() - will use this.onChannelChanged");
        LiveData<ChannelApp> channelLiveData = channelModel.getActiveChannel();
        channelLiveData.observeForever(channelObserver);
    }

    private void removeObserverForChannelChanges() {

        LiveData<ChannelApp> channelLiveData = channelModel.getActiveChannel();
        channelLiveData.removeObserver(channelObserver);
    }

    /**
     * Rebuilds the cast media info (start position 0) for the new channel when a stream URL
     * exists. It then moves the track subscription to the new channel.
     */
    private void onChannelChanged(ChannelApp app) {

        Timber.d(false, "onChannelChange: %s", app);

        updateOtherCommands("onChannelChange()");

        if(getStreamURL() != null) {
            appPlayer.setupCast(CastUtils.Companion.buildMediaInfo(CastUtils.Companion.buildStreamMetadata(app), getStreamURL(), 0L), MediaType.STREAM);
        }

        // Drops the old channel's observer so its track updates stop overwriting the new channel's
        // data.
        if(trackNowData != null) {
            trackNowData.removeObserver(trackNowObserver);
        }
        LiveData<Track> trackData = app.getTrackNow();
        // The observer captures `app`, so the published track list always comes from the same
        // channel as the track.
        trackNowObserver = new Observer<Track>() {
            @Override
            public void onChanged(Track track) {
                updateCurrentTrack(track, app.getTrackList());
            }
        };
        trackNowData = trackData;
        trackData.observeForever(trackNowObserver);
    }

    private void registerForSessionChanges() {

        Timber.v(false, "registerForSessionChanges() - will use this.onSessionDataChanged");
        LiveData<SessionDataForPlayer> sessionLiveData = api.getCurrentSession().getLiveData();
        sessionLiveData.observeForever(sessionObserver);
    }

    private void removeObserverForSessionChanges() {

        LiveData<SessionDataForPlayer> sessionLiveData = api.getCurrentSession().getLiveData();
        sessionLiveData.removeObserver(sessionObserver);
    }

    /**
     * Does nothing unless the session holds a URL. Cast is set up only when both the URL and the
     * channel value are present. After preparing the player, parked work runs in this order:
     * playback command, news, jump, then resume from the paused timestamp.
     */
    private void onSessionDataChanged(SessionDataForPlayer player) {

        if (api.getCurrentSession().containsUrlForPlayer()) {

            LiveData<ChannelApp> channelLiveData = getCurrentChannel();
            ChannelApp channel = channelLiveData.getValue();

            if (player.URL != null && channel != null) {
                appPlayer.setupCast(CastUtils.Companion.buildMediaInfo(CastUtils.Companion.buildStreamMetadata(channel), player.URL, 0), MediaType.STREAM);
            }

            Timber.i(false, "onSessionDataChanged() - preparePlayerFor() %s", player.URL);
            appPlayer.preparePlayerFor(player.URL);

            if (currentPendingPlaybackCommand != null) {
                Timber.i(false, "onSessionDataChanged()N - execute now: %s", currentPendingPlaybackCommand);
                // The session now contains a URL, so `execute` passes its session check and does
                // not park the command again.
                execute(currentPendingPlaybackCommand);
                currentPendingPlaybackCommand = null;
            }
            if (currentPendingNewsCommand != null) {
                // News and jump both start the stream first and then run their command with a 2000
                // ms delay through a Handler.
                execute(new StartStreamPlayback(this));
                startNewsDelayed(currentPendingNewsCommand);
                currentPendingNewsCommand = null;
            }
            if (currentPendingJumpToTimeCommand != null) {
                execute(new StartStreamPlayback(this));
                jumpToTimeDelayed(currentPendingJumpToTimeCommand);
                currentPendingJumpToTimeCommand = null;
            }
            // A paused timestamp of -1 means no paused position is stored.
            if (isPendingAfterPaused && playPauseHandler.getPausedTimeStamp() != -1) {
                jumpTo(playPauseHandler.getPausedTimeStamp());
            }

        } else {
            Timber.v(false, "onSessionDataChanged() - not a session with URL, nothing to do %s", player);
        }
    }

    @Override
    public LiveData<Track> getCurrentTrackData() {
        return currentTrackData;
    }

    @Override
    public LiveData<TrackList> getCurrentTrackListData() {
        return currentTrackListData;
    }

    /**
     * `setValue` requires the main thread, like every LiveData write here.
     */
    private void updateCurrentTrack(Track track, TrackList trackList) {
        currentTrackData.setValue(track);
        currentTrackListData.setValue(trackList);
    }

    /**
     * Returns Pause while audio plays, otherwise Start. This drives the play/pause toggle.
     */
    private de.cyvonor.swr3.player.cmds.playback.PlaybackCommand getPlaybackCommandInternal() {

        if(this.isPlayingAudioInternal()) {
            return new PausePlayback(this);
        } else {
            return new StartStreamPlayback(this);
        }
    }

    @Override
    protected void onBindSubclass(LifecycleOwner cmdPlayerContext) {

        playBackCommandLiveData.setValue(getPlaybackCommandInternal());

        // An unregistered API is reported as a generic error, but binding continues.
        if(api.isNotRegistered()) {
            Timber.d(false, "this.api.isNotRegistered() - possible first start?");
            onGenericError("Registrierung nicht abgeschlossen. Bitte App neu starten");
        }

        updateOtherCommands("onBindSubclass");
    }

    @Override
    protected void onPlayerEvent(ExoEvent e) {

        Timber.d(false, "onPlayerEvent() %s", e);

        // Metadata events cause a refresh only while playing; error events always cause one.
        if(e instanceof ExoEvent_Meta) {
            if(this.appPlayer.isPlaying()) {
                api.requestRefreshDueTo((ExoEvent_Meta) e);
            }
        }

        if(e instanceof ExoEvent_Error) {
            ExoEvent_Error playerError = (ExoEvent_Error) e;
            api.requestRefreshDueTo(playerError);
        }

        //updating the live data so the UI refreshes toggle button!
        playBackCommandLiveData.setValue(getPlaybackCommandInternal());

        updateOtherCommands("onPlayerEvent() " + e);
    }

    @Override
    public LiveData<BackToLiveData> getBackToLiveData() {
        return offset.getBackToLiveData();
    }

    private void updateOtherCommands(String info) {
        Timber.v(false, "updateOtherCommands() | reason = %s", info);
        executeUpdateOtherCommands();
    }

    /**
     * With the Ybrid feature on, the list holds the airplay, shift back, shift ahead and skip
     * commands; otherwise it is empty. `setValue` runs every time, so observers are notified even
     * though the list instance is unchanged.
     */
    private void executeUpdateOtherCommands() {

        Timber.v(false, "updateOtherCommands() - command count should not be affected, can use fixed list");

        if(cmds == null) {

            //if this is called during constructor we return silently, else we warn since this is not expected behaviour (just in case)
            if(!ctorDone) {
                return;
            }

            Timber.w("this.cmds == null, returning | THIS IS WEIRD, check why this could happen");
            return;
        }

        //fixed size, no need to create array object every time
        cmds.clear();

        if(TboApplication.getInstance().getYbridFeature() == true) {
            cmds.add(airplayCommand);
            cmds.add(shiftOffsetBackCommand);
            cmds.add(shiftOffsetAheadCommand);
            cmds.add(skipCommand);
        }

        //always update
        this.otherCommands.setValue(cmds);
        Timber.d(false, "executeUpdateOtherCommands() | finished");
    }

    /**
     * Commands that need a session are parked if no URL exists yet. Pause and StopBuffering act
     * and return, and unknown ops are ignored. Start and Resume continue below. Resume does not
     * call `trackStream`; Start calls it unless `skipPlayerTracking` is set.
     */
    @Override
    public void execute(PlaybackCommand command) {

        Timber.v(false, "execute() | %s", command);

        if(command.requiresValidSession()) {

            if (!api.getCurrentSession().containsUrlForPlayer()) {
                Timber.w("no valid session");
                this.queryForValidSessionAndExecute(command);
                return;
            }

        }

        boolean ignoreApiOnResume = false;

        switch (command.getOp()) {

            case Start:
                break;
            case Pause:
                this.appPlayer.pause();
                this.tracking.pause();
                return;
            case Resume:
                ignoreApiOnResume = true;
                this.tracking.resume();
                break;
            case StopBuffering:
                this.appPlayer.stop();
                return;
            default:
                return;
        }

        // Example: a paused timestamp of 1000 sets `isPendingAfterPaused` and jumps to 1000. The
        // player itself starts later, in `onSuccess`.
        if (this.playPauseHandler.getPausedTimeStamp() != -1) {
            isPendingAfterPaused = true;
            this.jumpTo(playPauseHandler.getPausedTimeStamp());

        } else {
            this.appPlayer.start();
        }

        if(!ignoreApiOnResume && !skipPlayerTracking) {
            this.api.trackStream(null);
        }

        skipPlayerTracking = false;
    }

    /**
     * Builds a news command whose callback only logs. With a URL and session data present, it
     * starts the stream and runs the news 2 s later. Otherwise it parks the command, and
     * `onSessionDataChanged` later performs the same start-and-delay.
     */
    void restartStreamAndPlayNews(String newsId) {

        StreamingSession session = api.getCurrentSession();
        SessionDataForPlayer sessionData = session.getLiveData().getValue();
        SwitchNewsCommand newsCommand = new SwitchNewsCommand(api, newsId, new OnYbridSuccessCallback() {
            @Override
            public void onSuccess() {
                Timber.d(false, "onSuccess() - newsCommand");
            }

            @Override
            public void onError(de.cyvonor.swr3.ccc.errors.base.Error e) {
                Timber.w("onError() - %s", e);
            }
        });

        if(session.containsUrlForPlayer() && sessionData != null) {

            execute(new StartStreamPlayback(this));
            startNewsDelayed(newsCommand);

        } else {
            Timber.w("no valid session or data available");

            queryForValidSessionAndExecute(newsCommand);
        }
    }

    /**
     * `new Handler()` binds to the calling thread's Looper, so this must be called on a thread
     * that has one, such as the UI thread.
     */
    private void startNewsDelayed(SwitchNewsCommand command) {

        //the news command is run two seconds later
        new Handler().postDelayed(
                () -> command.executeFromUiThread(context),
                2000L);
    }

    private void jumpToTimeDelayed(JumpToTimeCommand command) {

        //the jump is run two seconds later
        new Handler().postDelayed(
                () -> command.executeFromUiThread(context),
                2000L);
    }

    /**
     * Passes -1 as the target, which `restartStream` treats as "go back to live".
     */
    void restartStream(boolean ignoreApiOnResume) {
        this.restartStream(false, -1, ignoreApiOnResume);
    }

    /**
     * With a usable session, it optionally prepares the player, starts it, then jumps to
     * `targetMillis` or returns to live. Without one, it parks a new jump command and queries for
     * a session. A target of -1 becomes the current wall-clock time.
     */
    void restartStream(boolean prepare, long targetMillis, boolean ignoreApiOnResume) {

        StreamingSession session = api.getCurrentSession();
        SessionDataForPlayer sessionData = session.getLiveData().getValue();
        if(session.containsUrlForPlayer() && sessionData != null) {

            if (prepare) {
                this.appPlayer.preparePlayerFor(sessionData.URL);
            }


            this.appPlayer.start();

            if (targetMillis != -1) {
                jumpTo(targetMillis);
            } else {
                this.backToLiveCommand.executeFromUiThread(context);
            }

        } else {
            Timber.w("no valid session or data available");
            // Consumed by the next `execute` that reaches the tracking step.
            this.skipPlayerTracking = ignoreApiOnResume;
            JumpToTimeCommand cmd = new JumpToTimeCommand(api, this);
            cmd.setTargetTimeInMillis(targetMillis == -1 ? System.currentTimeMillis() : targetMillis);
            queryForValidSessionAndExecute(cmd);
        }
    }

    /**
     * The three overloads are picked by the argument's declared type. Each stores into its own
     * pending slot and then triggers a PlayerStart query.
     */
    private void queryForValidSessionAndExecute(PlaybackCommand cmd) {

        Timber.v(false, "queryForValidSessionAndExecute() | %s", cmd);

        this.currentPendingPlaybackCommand = cmd;
        this.api.triggerQuery(StreamingSessionType.PlayerStart);
    }

    private void queryForValidSessionAndExecute(SwitchNewsCommand command) {

        Timber.v(false, "queryForValidSessionAndExecute() | %s", command);

        this.currentPendingNewsCommand = command;
        this.api.triggerQuery(StreamingSessionType.PlayerStart);
    }

    private void queryForValidSessionAndExecute(JumpToTimeCommand command) {

        Timber.v(false, "queryForValidSessionAndExecute() | %s", command);

        this.currentPendingJumpToTimeCommand = command;
        this.api.triggerQuery(StreamingSessionType.PlayerStart);
    }

    /**
     * Reuses the shared `jumpToTimeCommand`, so a later call replaces an earlier target before it
     * runs.
     */
    private void jumpTo(long timeInMillis) {

        Timber.v(false, "jumpTo() - %s", DayTimeUtils.formatLogDate(timeInMillis));
        jumpToTimeCommand.setTargetTimeInMillis(timeInMillis);
        jumpToTimeCommand.executeFromUiThread(context);
    }

    /**
     * A value of -1 is only logged. When audio is not playing, the time is also stored as the
     * pause position, so a later Start resumes there.
     */
    public void updateAndExecuteJumpToTime(long timeInMillis) {
        if (timeInMillis == -1) {
            Timber.e("jumpToTime timestamp is -1 - this should not happen!");
        } else {
            Timber.d(false, "jumpToTime - %s", DayTimeUtils.formatLogDate(timeInMillis));
            if (!this.isPlayingAudioInternal()) {
                playPauseHandler.setPauseTimeInMs(timeInMillis);
            }
            this.jumpTo(timeInMillis);
        }
    }

    public void setPausedTimeTo(long timeInMillis) {
        if (!this.isPlayingAudioInternal()) {
            playPauseHandler.setPauseTimeInMs(timeInMillis);
        }
    }

    @Override
    public LiveData<ChannelApp> getCurrentChannel() {
        return channelModel.getActiveChannel();
    }

    public AudioWaveData getAudioWaveData() {
        return api.getCurrentSession().getWaveData();
    }

    public LiveData<AudioWaveData> getAudioWaveLiveData() {
        return api.getCurrentSession().getWaveLiveData();
    }

    /**
     * Starts the player deferred by a resume-from-pause, runs any parked news command, then
     * triggers a PlayerRetry query.
     */
    @Override
    public void onSuccess() {

        if(isPendingAfterPaused) {
            this.appPlayer.start();
            isPendingAfterPaused = false;
        }

        if(this.currentPendingNewsCommand != null) {
            this.currentPendingNewsCommand.executeFromUiThread(context);
            this.currentPendingNewsCommand = null;
        }

        api.triggerQuery(StreamingSessionType.PlayerRetry);
    }

    /**
     * Only a geo-blocking error starts the deferred player and drops parked news. Other errors
     * leave `isPendingAfterPaused` set. Every error triggers a PlayerRetry query.
     */
    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error e) {

        if(e instanceof GeoBlockingError) {
            if(isPendingAfterPaused) {
                this.appPlayer.start();
                isPendingAfterPaused = false;
            }

            if(currentPendingNewsCommand != null) {
                currentPendingNewsCommand = null;
            }
        }

        api.triggerQuery(StreamingSessionType.PlayerRetry);
    }

    @Override
    public LiveData<List<PlayerCommand>> getOtherCommands() {
        return this.otherCommands;
    }

    public LiveData<PlayerPausedData> getPlayerPausedLiveData() {
        return playPauseHandler.getPausedData();
    }

    public LiveData<Offset> getOffsetLiveData() {
        return offset.getOffsetLiveData();
    }

    public LiveData<Boolean> getShiftOffsetChangedLiveData() {
        return offset.getShiftOffsetChangedLiveData();
    }

    /**
     * Removes the three observers the constructor registered, using the same stored instances,
     * and the observer on the active channel's current track.
     */
    public void onDestroy() {
        Timber.d(false, "onDestroy()");
        removeObserverForChannelChanges();
        // `trackNowData` stays null until the first channel change.
        if(trackNowData != null) {
            trackNowData.removeObserver(trackNowObserver);
        }
        removeObserverForSessionChanges();
        removeObserverForPlayerChanges();
    }
}
