/*
 * Turns an AppPlayer's state and event streams into LiveData that views can observe. The
 * constructor subscribes to both streams. Player states become the playing and loading flags.
 * Error events raise a dialog through the DialogHandler unless the error reports a missing URL.
 * After that error check, every event is passed to the subclass through onPlayerEvent. Subclasses
 * also decide what happens on bind, and they publish the next playback command into the shared
 * playBackCommandLiveData.
 */
package de.cyvonor.swr3.player;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.errors.impl.PlayerError;
import de.cyvonor.swr3.interfaces.player.PlaybackCommand;
import de.cyvonor.swr3.interfaces.player.SwrPlayer;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;
import de.cyvonor.swr3.player.backtolive.BackToLiveData;
import de.cyvonor.swr3.player.exo.ExoEvent_Error;
import de.cyvonor.swr3.player.exo.ExoPlayerState;
import de.cyvonor.swr3.tracking.Tracking;

import timber.log.Timber;

public abstract class AbstractPlayer implements SwrPlayer {

    /**
     * The wrapped player. Subclasses call start, stop, pause and shift on it directly.
     */
    final AppPlayer appPlayer;

    /**
     * Starts at false, so observers get a value before the first player state arrives.
     */
    private final MutableLiveData<Boolean> isPlayingAudioLiveData = new MutableLiveData<>(false);
    /**
     * Starts at false. onPlayerState keeps it so that it is never true at the same time as the
     * playing flag.
     */
    private final MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>(false);
    /**
     * Starts without a value and is filled only by subclasses, for example on bind and after each
     * player event.
     */
    final MutableLiveData<PlaybackCommand> playBackCommandLiveData = new MutableLiveData<>();


    final Tracking tracking = TboApplication.getTracking();

    protected DialogHandler dialogHandler;

    AbstractPlayer(AppPlayer appPlayer, DialogHandler dialogHandler) {
        Timber.v("ctor()");
        this.appPlayer = appPlayer;

        this.dialogHandler = dialogHandler;

        // observeForever ties these subscriptions to no lifecycle. Events and states therefore
        // reach this object even while no view is bound.
        appPlayer.getEventsLiveData().get().observeForever(event -> {
            onExoPlayerEvent(event);
        });

        appPlayer.getStates().observeForever(state -> {
            onPlayerState(state);
        });
    }

    @Override
    public void onBind(LifecycleOwner lifecycleOwner) {
        // Binding is left entirely to the subclass. This class adds nothing of its own here.
        onBindSubclass(lifecycleOwner);
    }

    protected abstract void onBindSubclass(LifecycleOwner lifecycleOwner);

    private void onPlayerState(ExoPlayerState state) {
        Timber.i("onPlayerState() | exoState == %s", state);
        // READY means playing and not loading. BUFFERING means loading and not playing. Every
        // other state clears both flags.
        switch (state) {
            case READY:
                isPlayingAudioLiveData.setValue(true);
                isLoadingLiveData.setValue(false);
                break;
            case BUFFERING:
                isPlayingAudioLiveData.setValue(false);
                isLoadingLiveData.setValue(true);
                break;
            default:
                isPlayingAudioLiveData.setValue(false);
                isLoadingLiveData.setValue(false);
        }
    }

    private void onExoPlayerEvent(ExoEvent playerEvent) {
        // Only error events go through the dialog check. Every event, errors included, is still
        // passed on to onPlayerEvent below.
        if (playerEvent instanceof ExoEvent_Error) {
            ExoEvent_Error playerErrorEvent = (ExoEvent_Error) playerEvent;
            // Only a PlayerError that reports a missing URL is silenced. Any other error,
            // including one that is not a PlayerError, reaches the dialog handler.
            if (playerErrorEvent.getError() instanceof PlayerError
                    && ((PlayerError) playerErrorEvent.getError()).getMissingUrl()) {
                // Missing URL: no error dialog
            } else {
                dialogHandler.onError(playerErrorEvent.getError());
            }
        }
        onPlayerEvent(playerEvent);
    }

    protected abstract void onPlayerEvent(ExoEvent playerEvent);

    @Deprecated
    protected void onGenericError(String debugInfo) {
    }

    @Override
    public LiveData<PlaybackCommand> getPlaybackCommandData() {
        return playBackCommandLiveData;
    }

    @Override
    public LiveData<Boolean> getIsPlayingAudio() {
        return isPlayingAudioLiveData;
    }

    /**
     * Returns the flag as a primitive. If the stored value is null, strict builds throw. Other
     * builds log the problem and reset the flag to false, so the caller gets false.
     */
    protected boolean isPlayingAudioInternal() {
        if (isPlayingAudioLiveData.getValue() == null) {
            if (BuildConfig.STRICT_CHECKS)
                throw new RuntimeException("isPlayingAudioInternal() | isPlayingAudioLiveData should never be NULL");
            Timber.e("isPlayingAudioInternal() | isPlayingAudioLiveData should never be NULL");
            isPlayingAudioLiveData.setValue(false);
        }
        // getValue is nullable in the LiveData API, so the result is checked again before
        // unboxing.
        return isPlayingAudioLiveData.getValue() != null && isPlayingAudioLiveData.getValue();
    }

    @Override
    public LiveData<Boolean> getIsLoading() {
        return isLoadingLiveData;
    }

    public abstract LiveData<BackToLiveData> getBackToLiveData();

}
