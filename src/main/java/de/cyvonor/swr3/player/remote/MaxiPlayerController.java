package de.cyvonor.swr3.player.remote;

import de.cyvonor.swr3.ccc.navigation.MaxiPlayerOwner;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Lets screens open the maxi player without holding the activity that shows it. The owner is kept
 * weakly, so a destroyed activity is not leaked; the latest registration wins.
 */
@Singleton
public class MaxiPlayerController {

    private WeakReference<MaxiPlayerOwner> owner = new WeakReference<>(null);

    @Inject
    public MaxiPlayerController() {
    }

    public void register(MaxiPlayerOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    /**
     * Does nothing while no owner is registered or the registered one is gone.
     */
    public void openMaxiPlayer() {
        MaxiPlayerOwner current = owner.get();
        if (current != null) {
            current.openMaxiPlayer();
        } else {
            Timber.w("openMaxiPlayer() | no owner registered");
        }
    }
}
