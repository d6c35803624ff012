/*
 * Fills the player and download handler fields of ShowOverviewFragment. injectMembers takes one
 * object from each provider per call, player first, and hands it to the matching static setter,
 * which assigns the package-private field directly. Either setter can also be used alone.
 */
package de.cyvonor.swr3.sendungen;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

public final class ShowOverviewFragment_MembersInjector implements MembersInjector<ShowOverviewFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  public ShowOverviewFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
  }

  /**
   * Equivalent to the constructor, but returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<ShowOverviewFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider) {
    return new ShowOverviewFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider);
  }

  @Override
  public void injectMembers(ShowOverviewFragment instance) {
    // Results of get are not cached here, so a second injectMembers call asks the providers again.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter fills.
   */
  @InjectedFieldSignature("de.cyvonor.swr3.sendungen.ShowOverviewFragment.playerHandler")
  public static void injectPlayerHandler(ShowOverviewFragment instance,
      PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.sendungen.ShowOverviewFragment.downloadHandler")
  public static void injectDownloadHandler(ShowOverviewFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }
}
