package de.cyvonor.swr3.player.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import timber.log.Timber;

/**
 * Runs the given action when audio is about to become noisy, e.g. when headphones are unplugged.
 */
public class NoisyReceiver extends BroadcastReceiver {

    private final Runnable onBecomingNoisy;

    public NoisyReceiver(Runnable onBecomingNoisy) {
        this.onBecomingNoisy = onBecomingNoisy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            Timber.d(false, "onReceive() | audio becoming noisy");
            onBecomingNoisy.run();
        }
    }
}
