/*
 * Runs one stream action for a command and exposes its enabled, working and error state as
 * LiveData. The enabled state follows the channel monitor: it is read once at construction, then
 * updated on each change the monitor reports for the same action. execute marks the operation as
 * working, then builds and enqueues the matching stream API call and keeps it in currentCall. A
 * second execute while that call is pending therefore starts nothing new. onData and onError clear
 * the call, end the working state and notify the optional callback; onError also records the error
 * and forwards it to the stream API.
 */
package de.cyvonor.swr3.player.ybrid;

import android.content.Context;

import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.interfaces.basic.cmds.ErrorProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.HasError;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabled;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledState;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorking;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingState;
import de.cyvonor.swr3.player.cmds.other.JumpToTimeCommand;
import de.cyvonor.swr3.player.cmds.other.OnYbridSuccessCallback;
import de.cyvonor.swr3.player.cmds.other.YbridCommand;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCall;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;

import timber.log.Timber;

public class YbridOperation implements IsEnabled, HasError, IsWorking, SimpleCallback<MetaApiResponse> {
    private SimpleCall<MetaApiResponse> currentCall;
    private final IsWorkingState isWorkingState = new IsWorkingState();
    private final IsEnabledState isEnabledState = new IsEnabledState();
    private final ErrorProperty errorProperty = new ErrorProperty();

    private final YbridCommand parent;
    private final YbridAction action;
    private final StreamApi streamApi;
    private final OnYbridSuccessCallback callback;
    private final String stringArg;
    /**
     * Numeric argument for the offset and time actions, or null when the command has no number;
     * execute overwrites it for jump-to-time commands.
     */
    private Long offsetOrTime;

    private Context currentExecutionContext;

    public YbridOperation(YbridAction action, YbridCommand parent, StreamApi api, String stringArgument, OnYbridSuccessCallback callback) {
        this.parent = parent;
        // The command's number is scaled by 1000, so 30 becomes 30000, and multiplying by 1000L
        // gives a long product.
        this.offsetOrTime = parent.getNumber() != null ? parent.getNumber() * 1000L : null;
        this.action = action;
        this.streamApi = api;
        this.stringArg = stringArgument;
        this.callback = callback;

        // The monitor's current state is applied at once, so the enabled LiveData has a value
        // before any change arrives.
        if (api.getChannelModel().getMonitor().isActive(action)) {
            isEnabledState.enable();
        } else {
            isEnabledState.disable();
        }

        // observeForever delivers changes regardless of any lifecycle, and changes for other
        // actions are ignored.
        api.getChannelModel().getMonitor().getChanges().observeForever(e -> {
            if (e.forAction == this.action) {
                if (e.isEnabled()) {
                    isEnabledState.enable();
                } else {
                    isEnabledState.disable();
                }
            }
        });
    }


    @Override
    public LiveData<IsEnabledProperty> getIsEnabled() {
        return isEnabledState.getIsEnabled();
    }

    public void execute(Context executionContext) {
        Timber.i(false, "execute() |  %s", action);
        this.currentExecutionContext = executionContext;
        // For a jump-to-time command, the target time is read again on each execute and replaces
        // the value set in the constructor.
        if (parent instanceof JumpToTimeCommand c) {
            offsetOrTime = c.getTargetTimeInMillis();
        }

        // Working starts before the call is attempted; the inner null check ends it again when no
        // call could be created, so the working state does not stay on.
        isWorkingState.notifyStartWork();
        if (currentCall == null) {
            currentCall = execute(action, this,offsetOrTime, stringArg);
            if (currentCall == null) {
                isWorkingState.notifyFinishWork();
            }
        } else {
            Timber.e("Call running: %s", currentCall);
        }
    }

    /**
     * Maps the action to its stream API request, enqueues that request with the given callback and
     * returns it, or returns null when the API gives no call. skipAvailable and shiftLive use no
     * argument, the channel and news switches use the string argument, and the other shifts use
     * the offset or time.
     */
    public SimpleCall<MetaApiResponse> execute(YbridAction action, SimpleCallback<MetaApiResponse> callback,Long timeOrOffset, String arg1) {
        SimpleCall<MetaApiResponse> call = null;
        switch (action) {
            case skipAvailable:
                call = streamApi.skip(parent);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;
            case shiftOffsetAhead: {
                call = streamApi.shiftOffsetAhead(parent,timeOrOffset);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;
            }
            case shiftOffsetBack: {
                call = streamApi.shiftOffsetBack(parent,timeOrOffset);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;
            }

            case shiftToTime:
                call = streamApi.shiftToTime(parent,timeOrOffset);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;

            case shiftLive: {
                call = streamApi.shiftToLive(parent);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;
            }
            case shiftOffset:{
                call = streamApi.shiftOffset(parent,timeOrOffset);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;
            }


            case switchToChannel:
                call = streamApi.switchToChannel(parent,arg1);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;
            case switchToNews:
                call = streamApi.switchToNews(parent,arg1);
                if (call != null) {
                    call.enqueue(callback);
                }
                return call;

            default:
                Timber.e("execute() | action not found: %s", action);
                return null;
        }
    }

    @Override
    public void onData(MetaApiResponse parsedApiResponse) {
        Timber.v(false, "onResponse() | no need to parse the data");
        // Clearing currentCall lets the next execute start a new call; the response body itself is
        // not read.
        currentCall = null;
        isWorkingState.notifyFinishWork();
        currentExecutionContext = null;

        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error, ResponseCode code) {
        Timber.e("onResponse() | error %s", error);
        // Same cleanup as onData, and the error is also handed to the error property before the
        // callback runs.
        currentCall = null;
        isWorkingState.notifyFinishWork();
        errorProperty.onError(error);
        currentExecutionContext = null;

        // Only a 400 keeps its code when passed to the stream API; any other code, including null,
        // is reported as OTHER.
        if (code == ResponseCode.RC_400) {
            streamApi.onError(error, ResponseCode.RC_400);
        } else {
            streamApi.onError(error, ResponseCode.OTHER);
        }

        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public LiveData<IsWorkingProperty> getIsWorking() {
        return isWorkingState.getIsWorking();
    }

    /**
     * Exposes the error LiveData of the error property that onError feeds.
     */
    @Override
    public LiveData<de.cyvonor.swr3.ccc.errors.base.Error> get() {
        return errorProperty.get();
    }

    @Override
    public String toString() {
        return "YbridOperation{" +
                ", errorProperty=" + errorProperty.get().getValue() +
                '}';
    }
}
