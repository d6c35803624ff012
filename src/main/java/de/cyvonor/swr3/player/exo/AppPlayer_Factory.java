/*
 * Builds AppPlayer instances for dependency injection from a Context provider: get and
 * provideInstance ask the provider for a context on every call, and newAppPlayer takes a context
 * directly.
 */
package de.cyvonor.swr3.player.exo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPlayer_Factory implements Factory<AppPlayer> {
  private final Provider<Context> contextProvider;

  public AppPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPlayer get() {
    return provideInstance(contextProvider);
  }

  public static AppPlayer provideInstance(Provider<Context> contextProvider) {
    return new AppPlayer(contextProvider.get());
  }

  public static AppPlayer_Factory create(Provider<Context> contextProvider) {
    return new AppPlayer_Factory(contextProvider);
  }

  public static AppPlayer newAppPlayer(Context contextProvider) {
    return new AppPlayer(contextProvider);
  }
}
