/*
 * Dagger factory that builds a TrackUrlPlayer from an AppPlayer and a DialogHandler. get() pulls
 * one value from each provider and hands both to the constructor. create() wraps a pair of
 * providers in a factory, while newTrackUrlPlayer() skips providers and takes ready instances.
 */
package de.cyvonor.swr3.player;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;

import javax.inject.Provider;

public final class TrackUrlPlayer_Factory implements Factory<TrackUrlPlayer> {
  private final Provider<AppPlayer> appPlayerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public TrackUrlPlayer_Factory(Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.appPlayerProvider = appPlayerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  @Override
  public TrackUrlPlayer get() {
    // Each call constructs a new TrackUrlPlayer; this factory keeps no instance between calls.
    return provideInstance(appPlayerProvider, dialogHandlerProvider);
  }

  public static TrackUrlPlayer provideInstance(Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    // Both providers are queried on every call, so the player receives whatever each provider
    // returns at that moment.
    return new TrackUrlPlayer(appPlayerProvider.get(), dialogHandlerProvider.get());
  }

  public static TrackUrlPlayer_Factory create(Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new TrackUrlPlayer_Factory(appPlayerProvider, dialogHandlerProvider);
  }

  public static TrackUrlPlayer newTrackUrlPlayer(AppPlayer appPlayer, DialogHandler dialogHandler) {
    return new TrackUrlPlayer(appPlayer, dialogHandler);
  }
}
