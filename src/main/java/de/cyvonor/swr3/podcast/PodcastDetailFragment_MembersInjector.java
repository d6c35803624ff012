/*
 * Implements Dagger's MembersInjector for PodcastDetailFragment. It keeps one provider per
 * dependency, and injectMembers asks each provider for a value and writes it straight into the
 * fragment's player handler and download handler fields. The static inject methods each set one
 * field, so they can be called on their own. The fragment's fields must be reachable from this
 * package for the direct assignment to compile.
 */
package de.cyvonor.swr3.podcast;

import dagger.MembersInjector;

import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PodcastDetailFragment_MembersInjector implements MembersInjector<PodcastDetailFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  public PodcastDetailFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
  }

  public static MembersInjector<PodcastDetailFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new PodcastDetailFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider);
  }

  @Override
  public void injectMembers(PodcastDetailFragment instance) {
    // The player handler is set before the download handler, and each provider's get is called
    // once per injectMembers call.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
  }

  public static void injectPlayerHandler(PodcastDetailFragment instance,
      PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDownloadHandler(PodcastDetailFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }
}
