/*
 * Factory that builds `StreamingPlayer` from four providers for its constructor arguments: stream
 * API, context, app player and dialog handler. `get` reads every provider at call time and
 * constructs the player through `provideInstance`. `create` wraps the providers in a new factory,
 * and `newStreamingPlayer` builds a player directly from ready-made arguments.
 */
package de.cyvonor.swr3.player;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

public final class StreamingPlayer_Factory implements Factory<StreamingPlayer> {
  private final Provider<StreamApi> apiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppPlayer> appPlayerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public StreamingPlayer_Factory(Provider<StreamApi> apiProvider,
      Provider<Context> contextProvider, Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.appPlayerProvider = appPlayerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  /**
   * Nothing here caches the result, so each call returns a freshly constructed player.
   */
  @Override
  public StreamingPlayer get() {
    return provideInstance(apiProvider, contextProvider, appPlayerProvider, dialogHandlerProvider);
  }

  public static StreamingPlayer provideInstance(Provider<StreamApi> apiProvider,
      Provider<Context> contextProvider, Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    // Arguments are passed in the constructor's parameter order: api, context, appPlayer,
    // dialogHandler.
    return new StreamingPlayer(apiProvider.get(), contextProvider.get(), appPlayerProvider.get(), dialogHandlerProvider.get());
  }

  public static StreamingPlayer_Factory create(Provider<StreamApi> apiProvider,
      Provider<Context> contextProvider, Provider<AppPlayer> appPlayerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new StreamingPlayer_Factory(apiProvider, contextProvider, appPlayerProvider, dialogHandlerProvider);
  }

  public static StreamingPlayer newStreamingPlayer(StreamApi api, Context context,
      AppPlayer appPlayer, DialogHandler dialogHandler) {
    return new StreamingPlayer(api, context, appPlayer, dialogHandler);
  }
}
