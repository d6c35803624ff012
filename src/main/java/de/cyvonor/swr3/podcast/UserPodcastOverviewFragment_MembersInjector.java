/*
 * Implements Dagger's MembersInjector for UserPodcastOverviewFragment. It keeps three providers,
 * for the player, download and like handlers, from construction. injectMembers asks each provider
 * for one value and assigns it to the fragment's field of the same type through the static inject
 * methods. Those methods only assign, so they can also set a single field by themselves.
 */
package de.cyvonor.swr3.podcast;

import dagger.MembersInjector;

import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserPodcastOverviewFragment_MembersInjector implements MembersInjector<UserPodcastOverviewFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  // Of the three, the like handler is the only dependency here that PodcastDetailFragment does not
  // also receive.
  private final Provider<LikeHandler> likeHandlerProvider;

  public UserPodcastOverviewFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.likeHandlerProvider = likeHandlerProvider;
  }

  public static MembersInjector<UserPodcastOverviewFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<LikeHandler> likeHandlerProvider) {
    return new UserPodcastOverviewFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider, likeHandlerProvider);
  }

  @Override
  public void injectMembers(UserPodcastOverviewFragment instance) {
    // The order is player, download, like; if a get throws, the fields after it are not assigned.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectLikeHandler(instance, likeHandlerProvider.get());
  }

  public static void injectPlayerHandler(UserPodcastOverviewFragment instance,
      PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDownloadHandler(UserPodcastOverviewFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectLikeHandler(UserPodcastOverviewFragment instance,
      LikeHandler likeHandler) {
    instance.likeHandler = likeHandler;
  }
}
