/*
 * Fills the playerHandler and downloadHandler fields of a MainWorkerFragment from two Providers.
 * injectMembers pulls one value from each provider and assigns them through static helpers, which
 * can also be called on their own.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.MembersInjector;

import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

public final class MainWorkerFragment_MembersInjector implements MembersInjector<MainWorkerFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers runs.
   */
  public MainWorkerFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
  }

  public static MembersInjector<MainWorkerFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new MainWorkerFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider);
  }

  @Override
  public void injectMembers(MainWorkerFragment instance) {
    // The player handler is assigned before the download handler, and each get() call is made at
    // injection time, not at construction.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
  }

  public static void injectPlayerHandler(MainWorkerFragment instance,
      PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDownloadHandler(MainWorkerFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }
}
