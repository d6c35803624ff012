package de.cyvonor.swr3.player.impl;

import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;

import javax.inject.Inject;

/**
 * Gives code that is not created by Dagger the injected app player. The field is package-visible
 * because InjectionHelper_MembersInjector assigns it directly.
 */
public class InjectionHelper {

    @Inject
    AppPlayer player;

    public InjectionHelper() {
        DaggerWrapper.inject(this);
    }

    public AppPlayer getPlayer() {
        return player;
    }
}
