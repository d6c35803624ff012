/*
 * Fills the four injected fields of a UserFragment from javax.inject Providers through Dagger's
 * MembersInjector interface. create or the constructor stores one provider per dependency. Each
 * injectMembers call then fetches a value from each provider and passes it to a static setter that
 * writes the fragment's field directly.
 */
package de.cyvonor.swr3.home;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  // Every provider is asked again on each injection, so whether fragments share a handler depends
  // on how that binding is scoped.
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<LikeHandler> likeHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  // The providers are stored without null checks, so a null provider fails only when injectMembers
  // calls get on it.
  public UserFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.likeHandlerProvider = likeHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<UserFragment> create(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new UserFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider, likeHandlerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // The navigation manager is set last. If an earlier get throws, that field keeps its old
    // value.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectLikeHandler(instance, likeHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  // Each setter is a plain field write with no null check, so it can also set one dependency on
  // its own.
  public static void injectPlayerHandler(UserFragment instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDownloadHandler(UserFragment instance, DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectLikeHandler(UserFragment instance, LikeHandler likeHandler) {
    instance.likeHandler = likeHandler;
  }

  public static void injectNavigationManager(UserFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
