package de.cyvonor.swr3.ccc.dagger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide registry that the registration storage and the global registry are given. One
 * instance per component.
 */
@Singleton
public class WeakRegistry {

    @Inject
    WeakRegistry() {
    }
}
