package de.cyvonor.swr3.player.media;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import timber.log.Timber;

/**
 * Requests and abandons audio focus for media playback and reports focus changes to the callback.
 * Permanent and transient losses are reported as onFocusLoss. A loss that only asks for ducking is
 * not reported, so playback goes on; from API 26 the system lowers the volume itself.
 */
public class AudioFocusMonitor implements AudioManager.OnAudioFocusChangeListener {

    public interface AudioFocusCallback {
        void onFocusGain();

        void onFocusLoss();
    }

    private final AudioManager audioManager;
    private final AudioFocusCallback callback;
    private final AudioFocusRequestCompat focusRequest;

    public AudioFocusMonitor(Context context, AudioFocusCallback callback) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
        this.focusRequest = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                        .build())
                .setOnAudioFocusChangeListener(this)
                .build();
    }

    /**
     * Returns true when focus was granted at once, so playback may start now.
     */
    public boolean requestAudioFocus() {
        int result = AudioManagerCompat.requestAudioFocus(audioManager, focusRequest);
        Timber.d(false, "requestAudioFocus() | result: %d", result);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d(false, "onAudioFocusChange() | %d", focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                callback.onFocusGain();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                callback.onFocusLoss();
                break;
            default:
                break;
        }
    }
}
