/*
 * Implements Dagger's Factory for ContentRepository from three providers: ContentApi, StreamApi
 * and PlayerHandler. Each get() resolves all three and builds a new repository, caching nothing
 * here. The static methods let callers build the factory, or the repository directly, without an
 * instance.
 */
package de.cyvonor.swr3.content;

import dagger.internal.Factory;

import de.cyvonor.swr3.content.api.ContentApi;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<ContentApi> contentApiProvider;

  private final Provider<StreamApi> streamApiProvider;

  private final Provider<PlayerHandler> playerHandlerProvider;

  public ContentRepository_Factory(Provider<ContentApi> contentApiProvider,
      Provider<StreamApi> streamApiProvider, Provider<PlayerHandler> playerHandlerProvider) {
    this.contentApiProvider = contentApiProvider;
    this.streamApiProvider = streamApiProvider;
    this.playerHandlerProvider = playerHandlerProvider;
  }

  @Override
  public ContentRepository get() {
    return provideInstance(contentApiProvider, streamApiProvider, playerHandlerProvider);
  }

  public static ContentRepository provideInstance(Provider<ContentApi> contentApiProvider,
      Provider<StreamApi> streamApiProvider, Provider<PlayerHandler> playerHandlerProvider) {
    // The providers are resolved in argument order, and this order must match the
    // ContentRepository constructor: content API, stream API, player handler.
    return new ContentRepository(contentApiProvider.get(), streamApiProvider.get(), playerHandlerProvider.get());
  }

  public static ContentRepository_Factory create(Provider<ContentApi> contentApiProvider,
      Provider<StreamApi> streamApiProvider, Provider<PlayerHandler> playerHandlerProvider) {
    return new ContentRepository_Factory(contentApiProvider, streamApiProvider, playerHandlerProvider);
  }

  /**
   * Builds the repository from ready dependencies and skips the providers.
   */
  public static ContentRepository newContentRepository(ContentApi contentApi, StreamApi streamApi,
      PlayerHandler playerHandler) {
    return new ContentRepository(contentApi, streamApi, playerHandler);
  }
}
