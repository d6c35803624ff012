/*
 * Dagger factory that builds a UrlPlayer from an AppPlayer and a DialogHandler. get() fetches one
 * value from each provider and passes both to the package-private constructor. create() wraps
 * providers in a factory, and newUrlPlayer() takes ready instances.
 */
package de.cyvonor.swr3.player;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;

import javax.inject.Provider;

public final class UrlPlayer_Factory implements Factory<UrlPlayer> {
  private final Provider<AppPlayer> appPlayerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public UrlPlayer_Factory(Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.appPlayerProvider = appPlayerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  @Override
  public UrlPlayer get() {
    // A new UrlPlayer is built on each call; this factory caches nothing, despite the class being
    // annotated @Singleton.
    return provideInstance(appPlayerProvider, dialogHandlerProvider);
  }

  public static UrlPlayer provideInstance(Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    // Both providers are queried for every instance built.
    return new UrlPlayer(appPlayerProvider.get(), dialogHandlerProvider.get());
  }

  public static UrlPlayer_Factory create(Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new UrlPlayer_Factory(appPlayerProvider, dialogHandlerProvider);
  }

  public static UrlPlayer newUrlPlayer(AppPlayer appPlayer, DialogHandler dialogHandler) {
    return new UrlPlayer(appPlayer, dialogHandler);
  }
}
