/*
 * Keeps the state of one streaming session fed by meta API responses. onData and onError publish
 * the stream URL, errors and audio wave data through LiveData, and keep the latest values for
 * direct reads. The wave data object is created once and updated in place, so waveLiveData always
 * carries the same instance. setType must be called before containsUrlForPlayer gives a real
 * answer.
 */
package de.cyvonor.swr3.player.meta.stream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.interfaces.basic.content.ContentId;
import de.cyvonor.swr3.interfaces.basic.content.ContentType;
import de.cyvonor.swr3.player.meta.ApiResponseTarget;
import de.cyvonor.swr3.player.meta.MetaApiResponse;
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioWaveData;

import timber.log.Timber;

public class StreamingSession implements ApiResponseTarget<MetaApiResponse>, de.cyvonor.swr3.player.meta.StreamingSession {

    private SessionDataForPlayer currentSessionData;

    private Error lastError;

    private final StreamingSessionRefreshCallback callback;
    private MediatorLiveData<Error> errorMediatorLiveData = new MediatorLiveData<>();
    private MediatorLiveData<SessionDataForPlayer> urlLiveData = new MediatorLiveData<>();

    // AudioWave
    private final AudioWaveData waveData;
    private MediatorLiveData<AudioWaveData> waveLiveData = new MediatorLiveData<>();

    // Session
    private StreamingSessionType type;

    StreamingSession(StreamingSessionRefreshCallback callback) {
        this.callback = callback;
        waveData = new AudioWaveData();
    }

    @Override
    public void onData(MetaApiResponse data) {
        // A response counts as success only when both data and session are present. Success clears
        // the stored error and the published error before publishing a new SessionDataForPlayer.
        if(data.data != null && data.data.session != null) {
            lastError = null;
            errorMediatorLiveData.setValue(null);
            currentSessionData = new SessionDataForPlayer(data.data.session.streamUrl);
            urlLiveData.setValue(currentSessionData);
            // The wave data is updated on every success but republished only when waveHasChanged
            // is set, so observers hear only about changes.
            waveData.onData(data);
            if(waveData.waveHasChanged)
                waveLiveData.setValue(waveData);
        } else {
            // A response without data publishes a ConnectionError but leaves lastError and
            // currentSessionData unchanged, so getError may still return null afterwards.
            errorMediatorLiveData.setValue(new ConnectionError(new Exception("response without data")));
        }
    }

    @Override
    public void onError(Error error) {
        // An error keeps the previous session data; only the error fields and the wave data record
        // the failure.
        lastError = error;
        waveData.onError(error);
        errorMediatorLiveData.setValue(error);
    }

    @NonNull
    @Override
    public ContentType getType() {
        // Type and id both come from the stream URL. The lambda reads the field when invoked, so a
        // value obtained earlier follows later sessions; before the first session it falls back to
        // a fixed placeholder string.
        return currentSessionData != null ? () -> currentSessionData.URL : () -> "EMPTY_SESSION_TYPE";
    }

    @NonNull
    @Override
    public ContentId getId() {
        return currentSessionData != null ? () -> currentSessionData.URL : () -> "EMPTY_SESSION_ID";
    }

    @Override
    public LiveData<SessionDataForPlayer> getLiveData() {
        return urlLiveData;
    }

    @Nullable
    @Override
    public Error getError() {
        return this.lastError;
    }

    @Override
    public LiveData<Error> getErrorLiveData() {
        return this.errorMediatorLiveData;
    }

    @Override
    public boolean containsUrlForPlayer() {
        // An unset type is logged and answered with false, not an exception.
        if(this.type == null) {
            Timber.e("Type should be set by now");
            return false;
        }
        return this.type.requiresUrlForPlayer();
    }

    public AudioWaveData getWaveData() {
        return waveData;
    }

    public LiveData<AudioWaveData> getWaveLiveData() {return waveLiveData;}

    public void setType(StreamingSessionType type) {
        this.type = type;
    }

    public StreamingSessionType getSessionType() {
        return this.type;
    }

    public SessionDataForPlayer getCurrentSessionData() {
        return currentSessionData;
    }
}
