/*
 * Tracks which player actions the latest metadata response allows and publishes each action state
 * that flips. Every response with data walks all per-action states, enables those whose API name
 * appears in meta.playerActions, disables the rest, and pushes only the states whose setter
 * returns true. Callers either observe getChanges() or poll isActive().
 */
package de.cyvonor.swr3.player.meta.channel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.cyvonor.swr3.player.meta.ApiResponseTarget;
import de.cyvonor.swr3.player.meta.Meta;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.meta.MetadataData;
import de.cyvonor.swr3.player.ybrid.YbridAction;
import de.cyvonor.swr3.player.ybrid.YbridActionState;

import java.util.HashMap;

import timber.log.Timber;

public class YbridMonitor implements ApiResponseTarget<MetaApiResponse> {

    /**
     * Receives one value per flipped state; setValue must run on the main thread, and an observer
     * that is inactive during a parse sees only the last state set.
     */
    private final MediatorLiveData<YbridActionState> stateChangeLiveData = new MediatorLiveData<>();
    /**
     * One state per YbridAction constant, filled in the constructor and never removed, so a lookup
     * with any non-null action finds an entry.
     */
    private final HashMap<YbridAction, YbridActionState> allStates = new HashMap<>();
    private boolean hasData = false;

    public YbridMonitor() {
        for (YbridAction a : YbridAction.values()
        ) {
            allStates.put(a, new YbridActionState(a));
        }
    }


    @Override
    public void onData(MetaApiResponse metaApiResponse) {
        if (metaApiResponse.data != null) {
            Timber.i(false, "onData()");
            parseData(metaApiResponse.data);
        } else {
            Timber.w("onData() - no data in: %s", metaApiResponse);
        }
    }

    @Override
    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        Timber.e("onError() | %s", error);
    }

    private void parseData(MetadataData data) {
        // Set before the loop, so a response with null meta or null playerActions still counts as
        // data and leaves every action disabled.
        hasData = true;
        // HashMap iteration order is unspecified, so several flips in one response are published
        // in no fixed order.
        for (YbridActionState as : allStates.values()) {
            if (isEnabled(as.getKey(), data)) {
                if (as.setEnable()) {
                    stateChangeLiveData.setValue(as);
                }
            } else {
                if (as.setDisable()) {
                    stateChangeLiveData.setValue(as);
                }
            }
        }
        Timber.d(false, "onYbrid() | activeActions == %d", countActive());
    }

    private int countActive() {
        int n = 0;
        for (YbridActionState as : allStates.values()) {
            if (as.isEnabled()) {
                n++;
            }
        }
        return n;
    }

    public LiveData<YbridActionState> getChanges() {
        return stateChangeLiveData;
    }

    public boolean isActive(YbridAction action) {
        final YbridActionState ybridActionState = allStates.get(action);
        // Reached only for a null action, since every constant has an entry.
        if (ybridActionState == null) {
            Timber.e("Unknown action %s", action);
            return false;
        }
        // Before the first metadata no state is set, and every action counts as active.
        return !hasData || ybridActionState.isEnabled();
    }

    private boolean isEnabled(YbridAction action, MetadataData data) {
        if (data == null) {
            Timber.w("data == null");
            return false;
        }
        if (data.meta == null) {
            Timber.w("data.meta == null");
            return false;
        }
        return isEnabled(action.apiName(), data.meta);
    }

    private boolean isEnabled(String action, final Meta m) {
        if (m == null) {
            Timber.e("meta == null");
            return false;
        }
        if (m.playerActions == null) {
            Timber.e("NULL actions, check JSON");
            return false;
        }
        return m.playerActions.contains(action);
    }


}
