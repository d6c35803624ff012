/*
 * Fills MediaService's appPlayer, playerHandler, streamApi and contentRepository fields from four
 * javax.inject Providers. The constructor and create only store the providers. injectMembers
 * fetches one value from each provider and passes it to the matching static inject method, which
 * writes one field.
 */
package de.cyvonor.swr3.player.media;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import de.cyvonor.swr3.content.ContentRepository;
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaService_MembersInjector implements MembersInjector<MediaService> {
  // Providers are kept rather than values, so every injectMembers call fetches from them again.
  private final Provider<AppPlayer> appPlayerProvider;

  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<StreamApi> streamApiProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public MediaService_MembersInjector(Provider<AppPlayer> appPlayerProvider,
      Provider<PlayerHandler> playerHandlerProvider, Provider<StreamApi> streamApiProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.appPlayerProvider = appPlayerProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.streamApiProvider = streamApiProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  public static MembersInjector<MediaService> create(Provider<AppPlayer> appPlayerProvider,
      Provider<PlayerHandler> playerHandlerProvider, Provider<StreamApi> streamApiProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new MediaService_MembersInjector(appPlayerProvider, playerHandlerProvider, streamApiProvider, contentRepositoryProvider);
  }

  @Override
  public void injectMembers(MediaService instance) {
    // Fields are written in this order; an exception from a provider leaves the later fields
    // unset.
    injectAppPlayer(instance, appPlayerProvider.get());
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectStreamApi(instance, streamApiProvider.get());
    injectContentRepository(instance, contentRepositoryProvider.get());
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaService.appPlayer")
  public static void injectAppPlayer(MediaService instance, AppPlayer appPlayer) {
    // A direct field write, so appPlayer must be reachable from this package.
    instance.appPlayer = appPlayer;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaService.playerHandler")
  public static void injectPlayerHandler(MediaService instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaService.streamApi")
  public static void injectStreamApi(MediaService instance, StreamApi streamApi) {
    instance.streamApi = streamApi;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaService.contentRepository")
  public static void injectContentRepository(MediaService instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
