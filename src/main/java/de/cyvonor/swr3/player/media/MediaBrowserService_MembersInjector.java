/*
 * Fills MediaBrowserService's streamApi, contentRepository and contentReloadRepository fields from
 * three javax.inject Providers. create and the constructor only store the providers; nothing is
 * fetched until injectMembers runs. The static inject methods each write one field and can also be
 * called alone with a ready value.
 */
package de.cyvonor.swr3.player.media;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import de.cyvonor.swr3.content.ContentReloadRepository;
import de.cyvonor.swr3.content.ContentRepository;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaBrowserService_MembersInjector implements MembersInjector<MediaBrowserService> {
  // Providers are held, not values, so each injectMembers call asks them again.
  private final Provider<StreamApi> streamApiProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ContentReloadRepository> contentReloadRepositoryProvider;

  public MediaBrowserService_MembersInjector(Provider<StreamApi> streamApiProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ContentReloadRepository> contentReloadRepositoryProvider) {
    this.streamApiProvider = streamApiProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.contentReloadRepositoryProvider = contentReloadRepositoryProvider;
  }

  public static MembersInjector<MediaBrowserService> create(
      Provider<StreamApi> streamApiProvider, Provider<ContentRepository> contentRepositoryProvider,
      Provider<ContentReloadRepository> contentReloadRepositoryProvider) {
    return new MediaBrowserService_MembersInjector(streamApiProvider, contentRepositoryProvider, contentReloadRepositoryProvider);
  }

  @Override
  public void injectMembers(MediaBrowserService instance) {
    // Fields are written in this order, one get call per provider; a failing provider leaves the
    // later fields unset.
    injectStreamApi(instance, streamApiProvider.get());
    injectContentRepository(instance, contentRepositoryProvider.get());
    injectContentReloadRepository(instance, contentReloadRepositoryProvider.get());
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaBrowserService.streamApi")
  public static void injectStreamApi(MediaBrowserService instance, StreamApi streamApi) {
    // A direct field write, so the field must be visible within this package.
    instance.streamApi = streamApi;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaBrowserService.contentRepository")
  public static void injectContentRepository(MediaBrowserService instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.player.media.MediaBrowserService.contentReloadRepository")
  public static void injectContentReloadRepository(MediaBrowserService instance,
      ContentReloadRepository contentReloadRepository) {
    instance.contentReloadRepository = contentReloadRepository;
  }
}
