/*
 * Supplies the app-wide player: each request for the interface AppPlayer is answered with a
 * WrappedPlayer around the exo AppPlayer, kept as one instance per scoped component.
 */
package de.cyvonor.swr3.ccc.dagger;

import android.content.Context;

import dagger.Provides;

import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.exo.WrappedPlayer;

import javax.inject.Singleton;

@dagger.Module
public class PlayerModule {

    @Provides
    @Singleton
    AppPlayer getPlayer(Context context, de.cyvonor.swr3.player.exo.AppPlayer exoPlayer){
        return new WrappedPlayer(context,exoPlayer);
    }

}
