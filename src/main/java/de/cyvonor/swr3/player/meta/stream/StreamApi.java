/*
 * Drives metadata queries and playback-offset commands, gated on app registration, and distributes
 * results to the current session, the channel model, an availability monitor and registered
 * listeners. queryMeta() picks the endpoint by session type and enqueues the call with this object
 * as default callback; onData() updates the internal consumers and listeners, while onError()
 * either retries on a 400 or hands the error to all of them. Channel switches store a start and a
 * switch callback that fire once on success and are then cleared. Query and command methods return
 * early or null while the app is not registered.
 */
package de.cyvonor.swr3.player.meta.stream;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.GeoBlockingError;
import de.cyvonor.swr3.ccc.errors.impl.PlayerError;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.channels.ChannelCommand;
import de.cyvonor.swr3.channels.ChannelModel;
import de.cyvonor.swr3.interfaces.api.DataService;
import de.cyvonor.swr3.interfaces.api.StreamingMetaService;
import de.cyvonor.swr3.player.ConstantsPlayer;
import de.cyvonor.swr3.player.cmds.other.OnYbridSuccessCallback;
import de.cyvonor.swr3.player.cmds.other.SwitchNewsCommand;
import de.cyvonor.swr3.player.cmds.other.YbridCommand;
import de.cyvonor.swr3.player.exo.ExoEvent_Error;
import de.cyvonor.swr3.player.exo.ExoEvent_Meta;
import de.cyvonor.swr3.player.meta.MetaApiCall;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.YbridApiCall;
import de.cyvonor.swr3.player.meta.channel.ChannelStartCallback;
import de.cyvonor.swr3.player.meta.channel.ChannelSwitchCallback;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.player.meta.ybrid.YbridApi;
import de.cyvonor.swr3.player.meta.ybrid.YbridApiExternal;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class StreamApi implements YbridApi, SimpleCallback<MetaApiResponse>, StreamingSessionRefreshCallback, MetaDataRefreshCallback, OnYbridSuccessCallback {

    /**
     * Cap shared by the player-error retries in requestRefreshDueTo and the HTTP 400 retries in
     * onError, both counted in playerRetries.
     */
    private static final int PLAYER_MAX_RETRIES = 5;
    private final AppRegisterStorage appIdStorage;
    /**
     * Field-injected after construction, unlike the constructor dependencies, so it is unset while
     * the constructor runs; only onError uses it.
     */
    @Inject
    DialogHandler dialogHandler;
    private final StreamingMetaService metaService;
    private final DataService dataService;
    private final StreamApiMonitor streamApiMonitor;
    private final YbridApiExternal ybridApi;
    private final StreamingSession currentSession;
    /**
     * Listeners from registerMetaCallback, notified after the internal consumers on every response
     * handled by onData and on every error onError does not retry.
     */
    private ArrayList<SimpleCallback<MetaApiResponse>> externalCallbacks = new ArrayList<>();
    /**
     * Reset to 0 by each response handled in onData and by requestRefreshDueTo when it reaches the
     * cap; onError at the cap broadcasts the error without resetting it.
     */
    private int playerRetries;
    /**
     * Set by each enqueued queryMeta call and cleared when onData or onError runs.
     */
    private SimpleCall<MetaApiResponse> currentQuery;
    private ChannelModel channelModel;

    private ChannelStartCallback channelStartCallback;
    private ChannelSwitchCallback channelSwitchCallback;
    /**
     * Set when a switch goes through ChannelCommand; a 400 in onError then falls back to
     * requestMetaFor with this channel and clears it.
     */
    private ChannelApp pendingChannel;
    /**
     * Supplies the id for the ChannelStart query; null makes that query log and return without a
     * call.
     */
    private ChannelApp requestedChannel;

    @Inject
    StreamApi(AppRegisterStorage appIdStorage, SwrServiceProvider swrServiceProvider) {
        this.appIdStorage = appIdStorage;
        metaService = swrServiceProvider.getMetaService();
        dataService = swrServiceProvider.getDataService();
        streamApiMonitor = new StreamApiMonitor();
        ApiTier.T1.log(this);
        ybridApi = swrServiceProvider.getYbridWithoutAppId();
        currentSession = new StreamingSession(this);
        channelModel = new ChannelModel(appIdStorage, this);

        runSanityChecks();
        // The automatic first query runs only for a registered app; otherwise nothing is fetched
        // until another method triggers a query.
        if (ConstantsPlayer.IS_AUTO_QUERY_META()) {
            if (appIdStorage.isRegistered()) {
                queryMeta(StreamingSessionType.NonSessionQuery);
            } else {
                Timber.w("Cant get data yet");
            }
        }

    }

    public ChannelModel getChannelModel() {
        return channelModel;
    }

    private void runSanityChecks() {
        if (appIdStorage.isNotRegistered()) {
            Timber.w("appIdStorage.isNotRegistered()");
            if (BuildConfig.STRICT_CHECKS) {
                // strict mode currently has no additional effect
            }
        }
    }

    @Override
    public void triggerQuery(StreamingSessionType type) {
        queryMeta(type);
    }


    @Override
    public void requestRefreshDueTo(ExoEvent_Meta swrEvent) {
        Timber.v(false, "requestRefreshDueTo() | %s", swrEvent);
        queryMeta(StreamingSessionType.PlayerMeta);
    }

    @Override
    public void requestRefreshDueTo(ExoEvent_Error exoErrorEvent) {
        Timber.v(false, "requestRefreshDueTo() | %s", exoErrorEvent);
        final de.cyvonor.swr3.ccc.errors.base.Error error = exoErrorEvent.getError();
        // Only a PlayerError with an I/O, invalid-response or missing-URL cause, or a
        // ConnectionError, leads to a retry; other errors are ignored here. Example: with
        // playerRetries at 4, a ConnectionError raises it to 5 and queries again; the next one
        // finds 5, resets it to 0 and tracks the error with false instead of true.
        if (error != null) {
            if (error instanceof PlayerError && (error.getWasIOException() || ((PlayerError) error).wasInvalidResponseException() || ((PlayerError) error).getMissingUrl())) {
                if (playerRetries < PLAYER_MAX_RETRIES) {
                    playerRetries++;
                    queryMeta(StreamingSessionType.PlayerRetry);
                } else {
                    playerRetries = 0;
                    TrackingAnalytics.trackPlayerError((PlayerError) error);
                }
            }
            if (error instanceof ConnectionError) {
                if (playerRetries < PLAYER_MAX_RETRIES) {
                    playerRetries++;
                    queryMeta(StreamingSessionType.PlayerRetry);
                    TrackingAnalytics.trackPlayerError(error, true);
                } else {
                    playerRetries = 0;
                    TrackingAnalytics.trackPlayerError(error, false);
                }

            }
        }
    }

    @Override
    public void requestMetaFor(ChannelApp nextPlannedChannel) {
        Timber.v(false, "requestMetaFor() | %s", nextPlannedChannel);
        // TextUtils.isEmpty also covers a null id; clearing requestedChannel then makes the
        // ChannelStart query below log and return.
        if (TextUtils.isEmpty(nextPlannedChannel.getId())) {
            Timber.e("Invalid channel: %s", nextPlannedChannel);
            requestedChannel = null;
        } else {
            requestedChannel = nextPlannedChannel;
        }
        queryMeta(StreamingSessionType.ChannelStart);
    }


    public void queryMetaForChannelList() {
        // Uses PlayerMeta when the session already has a player URL, otherwise NonSessionQuery.
        // The response is enqueued to a callback that feeds only the channel model, so the monitor
        // and listeners are not updated, although queryMeta still records the type in the session.
        queryMeta(currentSession.containsUrlForPlayer() ?
                        StreamingSessionType.PlayerMeta :
                        StreamingSessionType.NonSessionQuery,
                new SimpleCallback<MetaApiResponse>() {

                    @Override
                    public void onData(MetaApiResponse data) {
                        channelModel.onData(data);
                    }

                    @Override
                    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error, ResponseCode errorCode) {
                        Timber.w("onError() | %s", error);
                    }
                }
        );

    }

    private void queryMeta(StreamingSessionType type) {
        queryMeta(type, null);
    }

    private void queryMeta(
            StreamingSessionType type,
            SimpleCallback<MetaApiResponse> callback
    ) {
        Timber.d(false, "queryMeta(%s)", type);
        // Returning here also skips setType, so the session keeps its previous type.
        if (appIdStorage.isNotRegistered()) {
            return;
        }
        // NonSessionQuery and PlayerMeta differ only in the boolean passed to getMeta,
        // ChannelStart sends requestedChannel's id, and every other type, such as PlayerRetry,
        // uses the plain getMeta(appId).
        switch (type) {
            case NonSessionQuery:
                currentQuery = (new MetaApiCall(metaService.getMeta(appIdStorage.getAppId(), false), this, type));
                break;
            case PlayerMeta:
                currentQuery = (new MetaApiCall(metaService.getMeta(appIdStorage.getAppId(), true), this, type));
                break;
            case ChannelStart:
                if (requestedChannel == null) {
                    Timber.e("requested channel is null - no meta call possible");
                    return;
                }
                currentQuery = (new MetaApiCall(metaService.getMeta(appIdStorage.getAppId(), requestedChannel.getId()), this, type));
                break;
            default:
                currentQuery = (new MetaApiCall(metaService.getMeta(appIdStorage.getAppId()), this, type));
                break;
        }
        // A given callback replaces this object as the enqueue target.
        if (callback == null) {
            currentQuery.enqueue(this);
        } else {
            currentQuery.enqueue(callback);
        }

        // Reached only after a call was enqueued; onData later compares the session type with
        // ChannelStart to decide on the start callback.
        currentSession.setType(type);
    }

    public StreamingSession getCurrentSession() {
        return currentSession;
    }


    @Override
    public void onData(MetaApiResponse metaApiResponse) {
        Timber.i(false, "onData() | %s", metaApiResponse);
        currentQuery = null;
        playerRetries = 0;
        streamApiMonitor.onQuerySuccess();
        currentSession.onData(metaApiResponse);
        channelModel.onData(metaApiResponse);
        playerRetries = 0;
        for (SimpleCallback<MetaApiResponse> callback : externalCallbacks) {
            callback.onData(metaApiResponse);
        }
        // Fires only for a response while the session type is ChannelStart and is cleared after
        // one call; other responses leave it stored.
        if (channelStartCallback != null && currentSession.getSessionType() == StreamingSessionType.ChannelStart) {
            channelStartCallback.startChannel();
            channelStartCallback = null;
        }
    }

    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error, ResponseCode code) {
        Timber.w("onError() | %s", error);
        currentQuery = null;
        // A 400 with a pending channel switches to a direct ChannelStart query for it; a 400
        // without one retries as PlayerRetry while playerRetries is below the cap. Example:
        // playerRetries at 5 and a 400 with no pending channel fall through to the broadcast
        // below.
        if (code == ResponseCode.RC_400 && pendingChannel != null) {
            requestMetaFor(pendingChannel);
            pendingChannel = null;
        } else if (code == ResponseCode.RC_400 && playerRetries < PLAYER_MAX_RETRIES) {
            playerRetries++;
            queryMeta(StreamingSessionType.PlayerRetry);
        } else {
            // Errors that are not retried reach the monitor, session, channel model, dialog
            // handler and listeners; stored channel callbacks are left in place.
            Timber.d("errorHandler | %d", dialogHandler.hashCode());
            streamApiMonitor.onError(error);
            currentSession.onError(error);
            channelModel.onError(error);
            dialogHandler.onError(error);
            for (SimpleCallback<MetaApiResponse> callback : externalCallbacks) {
                callback.onError(error, code);
            }
        }
    }

    public StreamApiMonitor getAvailability() {
        return streamApiMonitor;
    }

    /**
     * Each command builder returns null for an unregistered app, so callers must handle null;
     * otherwise it wraps the request, this object and the command in a YbridApiCall.
     */
    @Override
    public SimpleCall<MetaApiResponse> skip(
            YbridCommand command
    ) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        return new YbridApiCall(
                this,
                ybridApi.skip(appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftOffsetAhead(
            YbridCommand command,
            Long skipBy
    ) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        // Same millisecond-to-second scaling as shiftOffsetBack without the negation; integer
        // division truncates, so 2500 is sent as 2.
        return new YbridApiCall(
                this,
                ybridApi.shiftOffset(skipBy / 1000, appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftOffsetBack(
            YbridCommand command,
            Long skipBy
    ) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        // skipBy is in milliseconds (YbridOperation scales the command's seconds) and the API takes
        // seconds; it is negated to move backwards, so 30000 is sent as -30. It must not be null,
        // because negation unboxes it.
        return new YbridApiCall(
                this,
                ybridApi.shiftOffset(-skipBy / 1000, appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftToTime(YbridCommand command, Long catchUp) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        // catchUp is passed through unscaled, unlike skipBy in the two offset methods above.
        return new YbridApiCall(
                this,
                ybridApi.shiftToTime(catchUp, appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftToLive(YbridCommand command) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        return new YbridApiCall(
                this,
                ybridApi.shiftToLive(appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftOffset(YbridCommand command, Long skipPerCall) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        // skipPerCall goes to shiftOffset without the division by 1000 applied in shiftOffsetAhead
        // and shiftOffsetBack.
        return new YbridApiCall(
                this,
                ybridApi.shiftOffset(skipPerCall, appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftBack(YbridCommand command) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        return new YbridApiCall(
                this,
                ybridApi.shiftBack(appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> shiftAhead(YbridCommand command) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        return new YbridApiCall(
                this,
                ybridApi.shiftAhead(appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> switchToChannel(YbridCommand command, String channelId) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        return new YbridApiCall(
                this,
                ybridApi.switchToChannel(channelId, appIdStorage.getAppId()),
                command
        );
    }

    @Override
    public SimpleCall<MetaApiResponse> switchToNews(YbridCommand command, String newsId) {
        if (appIdStorage.isNotRegistered()) {
            return null;
        }
        return new YbridApiCall(
                this,
                ybridApi.switchToNews(newsId, appIdStorage.getAppId()),
                command
        );
    }

    public void switchToChannel(ChannelApp nextPlannedChannel, Context ctx, ChannelStartCallback channelStartCallback, ChannelSwitchCallback channelSwitchCallback) {
        // Stores both callbacks, replacing earlier ones. With a player URL already in the session
        // the switch runs as a ChannelCommand and the channel is kept for the 400 fallback in
        // onError; without one, a ChannelStart meta query is made, whose response fires only the
        // start callback in onData while the switch callback waits for onSuccess.
        this.channelStartCallback = channelStartCallback;
        this.channelSwitchCallback = channelSwitchCallback;
        if (currentSession.containsUrlForPlayer()) {
            pendingChannel = nextPlannedChannel;
            (new ChannelCommand(this, nextPlannedChannel, this)).executeFromUiThread(ctx);
        } else {
            requestMetaFor(nextPlannedChannel);
        }
    }

    public void switchToNews(Context ctx, String newsId) {
        (new SwitchNewsCommand(this, newsId, this)).executeFromUiThread(ctx);
    }

    public void trackStream(final ChannelApp app) {
        // Names the stream by channel name, or by id when the name is null, and takes the model's
        // active channel when app is null; with no channel nothing is tracked.
        final ChannelApp channel;
        if (app == null) {
            channel = channelModel.getActiveChannel().getValue();
        } else {
            channel = app;
        }
        SessionDataForPlayer data = currentSession.getCurrentSessionData();
        // With a URL already present it tracks at once; otherwise it waits on the session LiveData
        // for the first value carrying a URL.
        if (currentSession.containsUrlForPlayer() && data != null && data.URL != null) {
            if (channel != null) {
                TboApplication
                        .getTracking()
                        .playStream(data.URL, channel.getName() == null ? channel.getId() : channel.getName());
            }
        } else {
            // observeForever delivers the current value at once if one is set, and the observer
            // removes itself after the first value with a URL, even when no channel was found, so
            // each call tracks at most once; both calls must run on the main thread.
            Observer<SessionDataForPlayer> observer =
                    new Observer<SessionDataForPlayer>() {
                        @Override
                        public void onChanged(SessionDataForPlayer sessionDataForPlayer) {
                            if (sessionDataForPlayer.URL != null) {
                                if (channel != null) {
                                    TboApplication
                                            .getTracking()
                                            .playStream(sessionDataForPlayer.URL, channel.getName() == null ? channel.getId() : channel.getName());
                                }
                                // remove itself
                                getCurrentSession().getLiveData().removeObserver(this);
                            }
                        }
                    };
            // register itself
            getCurrentSession().getLiveData().observeForever(observer);
        }
    }


    public boolean isNotRegistered() {
        return appIdStorage.isNotRegistered();
    }

    @Override
    public void onSuccess() {
        // Fires the switch callback before the start callback and clears each after its single
        // call.
        Timber.d(false, "channel switch successful");
        if (channelSwitchCallback != null) {
            channelSwitchCallback.onChannelSwitched();
            channelSwitchCallback = null;
        }

        if (channelStartCallback != null) {
            channelStartCallback.startChannel();
            channelStartCallback = null;
        }
    }

    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        // Only a GeoBlockingError drops the stored callbacks; after other failures they stay and
        // can still fire on a later onSuccess, or for the start callback a ChannelStart response
        // in onData.
        Timber.w("channel switch failed");
        if (error instanceof GeoBlockingError) {
            channelStartCallback = null;
            channelSwitchCallback = null;
        }
    }

    public void clearAllChannels() {
        channelModel.clearAllChannels();
    }

    public void fetchMetaData(SimpleCallback<MetaApiResponse> callback) {
        if (appIdStorage.isNotRegistered()) {
            return;
        }
        Timber.d(false, "fetchMetaData()");
        // One-off query that touches neither currentQuery nor the session type, enqueued to the
        // given callback; it asks for player meta only when the session already has a player URL.
        new MetaApiCall(
                metaService.getMeta(appIdStorage.getAppId(), currentSession.containsUrlForPlayer()),
                this,
                StreamingSessionType.NonSessionQuery
        ).enqueue(callback);
    }

    public void registerMetaCallback(SimpleCallback<MetaApiResponse> callback) {
        // Duplicates are kept: a callback added twice is notified twice, and removeMetaCallback
        // drops one occurrence per call.
        externalCallbacks.add(callback);
    }

    public void removeMetaCallback(SimpleCallback<MetaApiResponse> callback) {
        externalCallbacks.remove(callback);
    }
}
