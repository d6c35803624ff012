/*
 * Wraps another AppPlayer and adds audio focus, an audio-becoming-noisy receiver and a bound
 * MediaService around playback. start and resume ask AudioFocusMonitor for focus and act at once
 * if it is granted. Otherwise the shouldStart and shouldResume flags remember the request, and
 * onFocusGain carries it out. pause and stop give up focus, while onFocusLoss only pauses.
 * onDestroy releases the receiver, the service binding and the wrapped player, so no call may
 * follow it. Most other methods pass straight through to the wrapped player.
 */
package de.cyvonor.swr3.player.exo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.cast.MediaInfo;

import de.cyvonor.android.impl.LiveDataSource;
import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;
import de.cyvonor.swr3.player.media.AudioFocusMonitor;
import de.cyvonor.swr3.player.media.MediaService;
import de.cyvonor.swr3.player.media.NoisyReceiver;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

import java.util.List;

import timber.log.Timber;

public class WrappedPlayer implements AppPlayer, AudioFocusMonitor.AudioFocusCallback {

    /**
     * Needed to register the noisy receiver and to start, bind and stop MediaService.
     */
    private final Context context;
    private final AudioFocusMonitor audioFocusMonitor;
    /**
     * Every playback call ends up here; it becomes null in onDestroy.
     */
    private AppPlayer appPlayer;
    /**
     * Set only by serviceConnection once binding completes. While it is null, exoStart starts and
     * binds the service instead of calling it.
     */
    private MediaService mediaService;
    /**
     * Holds the result of bindService; onDestroy unbinds and stops the service only when it is
     * true.
     */
    private boolean serviceBound = false;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Timber.d("onServiceConnected");
            // The cast holds because bindService always targets MediaService.class.
            MediaService.MediaServiceBinder binder = (MediaService.MediaServiceBinder) iBinder;
            mediaService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private NoisyReceiver noisyReceiver;
    /**
     * Pending requests waiting for focus; at most one of the two is set by start or resume.
     */
    private boolean shouldResume = false;
    private boolean shouldStart = false;

    public WrappedPlayer(Context context, AppPlayer appPlayer) {
        this.appPlayer = appPlayer;
        this.context = context;
        audioFocusMonitor = new AudioFocusMonitor(context, this);
    }

    @Override
    public void start() {
        // Clearing the other flag means a start replaces a pending resume, and resume does the
        // reverse.
        shouldResume = false;
        shouldStart = true;
        // If focus is granted now, shouldStart stays true, so a later onFocusGain (for example
        // after onFocusLoss paused playback) starts playback again.
        if (audioFocusMonitor.requestAudioFocus()) {
            exoStart();
        }
    }

    @Override
    public void pause() {
        // Giving up focus here stops further focus callbacks, unlike onFocusLoss, which keeps the
        // request and the flags.
        audioFocusMonitor.abandonAudioFocus();
        exoPause();
    }

    @Override
    public void stop() {
        audioFocusMonitor.abandonAudioFocus();
        exoStop();
    }

    @Override
    public void resume() {
        shouldResume = true;
        shouldStart = false;
        if (audioFocusMonitor.requestAudioFocus()) {
            // Goes to the wrapped player directly, not through exoStart, so neither the noisy
            // receiver nor the service is set up on this path.
            appPlayer.resume();
        }
    }

    @Override
    public void prepareOnDemandPlaylist(List<LikedSongItem> itemList) {
        appPlayer.prepareOnDemandPlaylist(itemList);
    }

    /**
     * AudioFocusCallback
     */
    @Override
    public void onFocusGain() {
        // Example: start() is called while focus is denied, so shouldStart is true; on gain
        // exoStart runs, and then both flags are cleared.
        if (shouldResume) {
            appPlayer.resume();
        }

        if (shouldStart) {
            exoStart();
        }

        shouldResume = false;
        shouldStart = false;
    }

    /**
     * Shared by every instance, since the filter never changes.
     */
    private static final IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    @Override
    public void onFocusLoss() {
        exoPause();
    }

    private void exoStart() {
        // The null check keeps the receiver registered once. exoStop and onDestroy unregister it
        // and set it to null, so the next start registers a new one. The receiver calls pause,
        // which also gives up focus.
        if (noisyReceiver == null) {
            noisyReceiver = new NoisyReceiver(this::pause);
            context.registerReceiver(noisyReceiver, noisyIntentFilter);
        }

        // A connected service is moved to the foreground directly. Otherwise the service is
        // started and bound, and mediaService is filled in later by the connection callback.
        if (mediaService != null) {
            mediaService.startForegroundCustom();
        } else {
            Intent serviceIntent = new Intent(context, MediaService.class);
            context.startService(serviceIntent);
            serviceBound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // Runs in both branches without waiting for the service connection.
        appPlayer.start();
    }

    private void exoStop() {
        // A stop without a previous start finds no receiver and only logs and tracks the case.
        if (noisyReceiver != null) {
            context.unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        } else {
            Timber.w("NoisyReceiver should not be null");
            TrackingAnalytics.trackExoPlayerError("NoisyReceiver should not be null");
        }

        if (mediaService != null) {
            // false keeps the service's notification while the service leaves the foreground
            // state.
            mediaService.stopForeground(false);
        } else {
            Timber.w("exoStop() - mediaService should not be null");
            TrackingAnalytics.trackExoPlayerError("exoStop() - mediaService should not be null");
        }
        appPlayer.stop();
    }

    private void exoPause() {
        if (mediaService != null) {
            mediaService.stopForeground(false);
        }
        appPlayer.pause();
    }

    @Override
    public void onDestroy() {
        // Order: the receiver is released, then the wrapped player, then the service binding; the
        // service is stopped only if the bind succeeded.
        if (noisyReceiver != null) {
            context.unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
        appPlayer.onDestroy();
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
            context.stopService(new Intent(context, MediaService.class));
        }
        mediaService = null;
        appPlayer = null;
    }

    @Override
    public void setupCast(MediaInfo mediaInfo, MediaType mediaType) {
        appPlayer.setupCast(mediaInfo, mediaType);
    }

    @Override
    public LiveData<Player> getCurrentPlayerLiveData() {
        return appPlayer.getCurrentPlayerLiveData();
    }

    @Override
    public Player getCurrentExoPlayer() {
        return appPlayer.getCurrentExoPlayer();
    }

    @Override
    public CastPlayer getCastPlayer() {
        return appPlayer.getCastPlayer();
    }

    @Override
    public long getDuration() {
        return appPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return appPlayer.getCurrentPosition();
    }

    @Override
    public Error getPlaybackError() {
        return appPlayer.getPlaybackError();
    }

    @Override
    public boolean requiresUrl() {
        return appPlayer.requiresUrl();
    }

    @Override
    public void preparePlayerFor(String configuredUrl) {
        appPlayer.preparePlayerFor(configuredUrl);
    }

    @Override
    public void shiftTo(long offsetMillis) {
        appPlayer.shiftTo(offsetMillis);
    }

    @Override
    public ExoPlayerState getCurrentState() {
        return appPlayer.getCurrentState();
    }

    @Override
    public LiveData<ExoPlayerState> getStates() {
        return appPlayer.getStates();
    }

    @Override
    public LiveDataSource<ExoEvent> getEventsLiveData() {
        return appPlayer.getEventsLiveData();
    }

    @Override
    public LiveData<String> getCurrentTagLiveData() {
        return appPlayer.getCurrentTagLiveData();
    }

    @Override
    public boolean isPlaying() {
        return appPlayer.isPlaying();
    }

    @Override
    public boolean isLoading() {
        return appPlayer.isLoading();
    }

    @NonNull
    @Override
    public String toString() {
        // A fixed string that shows no state.
        return "WrappedPlayer{}";
    }
}
