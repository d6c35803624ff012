package de.cyvonor.swr3.ccc.dagger;

import de.cyvonor.swr3.player.exo.AppPlayer;
import de.cyvonor.swr3.register.ImageLoader;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Held by the application for its whole life. Injection creates the image loader, the player and
 * the registry at start-up, and the strong references here keep them alive (ImageLoader's static
 * URL builders only hold a weak reference to the loader).
 */
public class GlobalAppRegistry {

    @Inject
    ImageLoader imageLoader;

    @Inject
    AppPlayer exoPlayer;

    @Inject
    WeakRegistry registry;

    public GlobalAppRegistry() {
    }

    /**
     * Called once, after the component has filled the fields. Creating them was the work; this
     * only notes it in the log.
     */
    public void init() {
        Timber.d(false, "GlobalAppRegistry.init() | player %s", exoPlayer);
    }
}
