/*
 * Implements Dagger's Factory for PlayerHandler by holding one Provider per constructor argument.
 * Each get() pulls a value from every provider and builds a new PlayerHandler, so any scoping to
 * one instance must come from whoever holds this factory. The static create wraps providers in a
 * factory, and newPlayerHandler builds a handler straight from ready instances. In each path the
 * arguments follow the constructor's order, which must match PlayerHandler's constructor exactly
 * or values would land in the wrong parameters.
 */
package de.cyvonor.swr3.player;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

/**
 * Each field supplies one PlayerHandler constructor argument, kept as a Provider so values are
 * fetched only when a handler is built.
 */
public final class PlayerHandler_Factory implements Factory<PlayerHandler> {
  private final Provider<StreamApi> streamApiProvider;

  private final Provider<StreamingPlayer> streamingPlayerProvider;

  private final Provider<UrlPlayer> audioUrlPlayerProvider;

  private final Provider<TrackUrlPlayer> trackUrlPlayerProvider;

  private final Provider<AppPlayer> appPlayerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<LikeHandler> likeHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  public PlayerHandler_Factory(Provider<StreamApi> streamApiProvider,
      Provider<StreamingPlayer> streamingPlayerProvider,
      Provider<UrlPlayer> audioUrlPlayerProvider, Provider<TrackUrlPlayer> trackUrlPlayerProvider,
      Provider<AppPlayer> appPlayerProvider, Provider<DialogHandler> dialogHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    this.streamApiProvider = streamApiProvider;
    this.streamingPlayerProvider = streamingPlayerProvider;
    this.audioUrlPlayerProvider = audioUrlPlayerProvider;
    this.trackUrlPlayerProvider = trackUrlPlayerProvider;
    this.appPlayerProvider = appPlayerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.likeHandlerProvider = likeHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
  }

  @Override
  public PlayerHandler get() {
    return provideInstance(streamApiProvider, streamingPlayerProvider, audioUrlPlayerProvider, trackUrlPlayerProvider, appPlayerProvider, dialogHandlerProvider, likeHandlerProvider, downloadHandlerProvider);
  }

  /**
   * Calls get() on all eight providers in constructor order and passes the results straight to the
   * PlayerHandler constructor.
   */
  public static PlayerHandler provideInstance(Provider<StreamApi> streamApiProvider,
      Provider<StreamingPlayer> streamingPlayerProvider,
      Provider<UrlPlayer> audioUrlPlayerProvider, Provider<TrackUrlPlayer> trackUrlPlayerProvider,
      Provider<AppPlayer> appPlayerProvider, Provider<DialogHandler> dialogHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new PlayerHandler(streamApiProvider.get(), streamingPlayerProvider.get(), audioUrlPlayerProvider.get(), trackUrlPlayerProvider.get(), appPlayerProvider.get(), dialogHandlerProvider.get(), likeHandlerProvider.get(), downloadHandlerProvider.get());
  }

  /**
   * Only stores the providers; no provider is called until get() runs.
   */
  public static PlayerHandler_Factory create(Provider<StreamApi> streamApiProvider,
      Provider<StreamingPlayer> streamingPlayerProvider,
      Provider<UrlPlayer> audioUrlPlayerProvider, Provider<TrackUrlPlayer> trackUrlPlayerProvider,
      Provider<AppPlayer> appPlayerProvider, Provider<DialogHandler> dialogHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new PlayerHandler_Factory(streamApiProvider, streamingPlayerProvider, audioUrlPlayerProvider, trackUrlPlayerProvider, appPlayerProvider, dialogHandlerProvider, likeHandlerProvider, downloadHandlerProvider);
  }

  /**
   * Skips providers altogether; the caller supplies every dependency already built.
   */
  public static PlayerHandler newPlayerHandler(StreamApi streamApi,
      StreamingPlayer streamingPlayer, UrlPlayer audioUrlPlayer, TrackUrlPlayer trackUrlPlayer,
      AppPlayer appPlayer, DialogHandler dialogHandler, LikeHandler likeHandler,
      DownloadHandler downloadHandler) {
    return new PlayerHandler(streamApi, streamingPlayer, audioUrlPlayer, trackUrlPlayer, appPlayer, dialogHandler, likeHandler, downloadHandler);
  }
}
