/*
 * Turns the outcomes of metadata queries into an availability status published through LiveData.
 * onQuerySuccess() stamps the success time and onError() stores the error and also publishes it on
 * its own LiveData; both then recompute the status from the last error, whether any success
 * happened and whether it was under a minute ago. Only a later onError call replaces lastError, so
 * after a non-null error the status stays among the error states.
 */
package de.cyvonor.swr3.player.meta.stream;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import timber.log.Timber;

public class StreamApiMonitor {

    private final MediatorLiveData<StreamApiState> value = new MediatorLiveData<>();
    private final MediatorLiveData<de.cyvonor.swr3.ccc.errors.base.Error> lastErrorLiveData = new MediatorLiveData<>();

    /**
     * -1 marks no success yet; hasSuccess() tests for a positive System.currentTimeMillis() stamp.
     */
    private long lastSuccess = -1;
    private de.cyvonor.swr3.ccc.errors.base.Error lastError;

    StreamApiMonitor() {
        pushStatusToLiveData(StreamApiStateCurrently.Unknown_NoQueryYet);
    }

    private void updateLiveData() {
        // Example: an error with a success 30 s earlier yields Unstable_Error_RecentSuccess, 90 s
        // earlier Alpha_Error_NoRecentSuccess; with no success ever, an I/O error maps to Offline.
        // Recency is checked only when an update runs, so a RecentSuccess status does not age
        // without another call.
        if (hasError()) {
            if (hasSuccess()) {
                if (hasRecentSuccess()) {
                    pushStatusToLiveData(StreamApiStateCurrently.Unstable_Error_RecentSuccess);
                } else {
                    pushStatusToLiveData(StreamApiStateCurrently.Alpha_Error_NoRecentSuccess);
                }
            } else {
                if (wasIoError()) {
                    pushStatusToLiveData(StreamApiStateCurrently.Offline);
                } else {
                    pushStatusToLiveData(StreamApiStateCurrently.Faulty_Error_NoSuccess);
                }
            }
        } else {
            if (hasSuccess()) {
                if (hasRecentSuccess()) {
                    pushStatusToLiveData(StreamApiStateCurrently.Stable_NoError_RecentSuccess);
                } else {
                    pushStatusToLiveData(StreamApiStateCurrently.Stable_NoError_NoRecentSuccess);
                }
            } else {
                Timber.e("This should not happen (it would mean transition to initial value");
                pushStatusToLiveData(StreamApiStateCurrently.Unknown_NoQueryYet);
            }
        }
        Timber.v(false, "currentValue: %s", value.getValue());
    }

    private void pushStatusToLiveData(StreamApiStateCurrently state) {
        value.setValue(new StreamApiState(state));
    }

    private boolean wasIoError() {
        return lastError != null && lastError.getWasIOException();
    }

    private boolean hasError() {
        return lastError != null;
    }

    private boolean hasSuccess() {
        return lastSuccess > 0;
    }

    private boolean hasRecentSuccess() {
        return (System.currentTimeMillis() - lastSuccess) < 60000;
    }

    public void onQuerySuccess() {
        lastSuccess = System.currentTimeMillis();
        updateLiveData();
    }

    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        lastError = error;
        lastErrorLiveData.setValue(error);
        updateLiveData();
    }

    public LiveData<de.cyvonor.swr3.ccc.errors.base.Error> getErrorLiveData() {
        return lastErrorLiveData;
    }

    public LiveData<StreamApiState> getLiveData() {
        return value;
    }

    @Override
    public String toString() {
        return "StreamApiMonitor{" +
                "value=" + value.getValue() +
                ", lastSuccess=" + lastSuccess +
                ", lastError=" + lastError +
                '}';
    }
}
