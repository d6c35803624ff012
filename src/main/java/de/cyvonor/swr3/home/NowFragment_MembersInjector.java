/*
 * Dagger members injector for NowFragment. It holds one Provider per injected field, and on
 * injectMembers it asks each provider for a value and assigns it directly to the matching
 * package-visible field of the fragment. The static inject methods can also be called on their own
 * to set a single field.
 */
package de.cyvonor.swr3.home;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

public final class NowFragment_MembersInjector implements MembersInjector<NowFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<StreamApi> streamApiProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<LikeHandler> likeHandlerProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public NowFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<StreamApi> streamApiProvider, Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.streamApiProvider = streamApiProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.likeHandlerProvider = likeHandlerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<NowFragment> create(Provider<PlayerHandler> playerHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<StreamApi> streamApiProvider, Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    return new NowFragment_MembersInjector(playerHandlerProvider, navigationManagerProvider, streamApiProvider, downloadHandlerProvider, likeHandlerProvider);
  }

  /**
   * Calls get on each provider once per invocation, in field declaration order, so a provider that
   * hands out new instances gives each injection its own.
   */
  @Override
  public void injectMembers(NowFragment instance) {
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectStreamApi(instance, streamApiProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectLikeHandler(instance, likeHandlerProvider.get());
  }

  /**
   * Writes the field directly, which works because this class shares NowFragment's package and the
   * field is package-private.
   */
  public static void injectPlayerHandler(NowFragment instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectNavigationManager(NowFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectStreamApi(NowFragment instance, StreamApi streamApi) {
    instance.streamApi = streamApi;
  }

  public static void injectDownloadHandler(NowFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectLikeHandler(NowFragment instance, LikeHandler likeHandler) {
    instance.likeHandler = likeHandler;
  }
}
