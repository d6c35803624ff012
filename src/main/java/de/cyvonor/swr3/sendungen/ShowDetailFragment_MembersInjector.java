/*
 * Sets the three injected fields of ShowDetailFragment from the providers it was built with.
 * injectMembers asks each provider once per call, in player, download, dialog order, and writes
 * each result through the matching static setter. The setters can also be called alone to set one
 * field. Each setter assigns a package-private field directly, which works because this class
 * shares the fragment's package.
 */
package de.cyvonor.swr3.sendungen;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

public final class ShowDetailFragment_MembersInjector implements MembersInjector<ShowDetailFragment> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public ShowDetailFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  /**
   * Same as calling the constructor, but returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<ShowDetailFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new ShowDetailFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider, dialogHandlerProvider);
  }

  @Override
  public void injectMembers(ShowDetailFragment instance) {
    // Whether get returns a new or a shared object depends on the provider's binding, not on this
    // class.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter fills.
   */
  @InjectedFieldSignature("de.cyvonor.swr3.sendungen.ShowDetailFragment.playerHandler")
  public static void injectPlayerHandler(ShowDetailFragment instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.sendungen.ShowDetailFragment.downloadHandler")
  public static void injectDownloadHandler(ShowDetailFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  @InjectedFieldSignature("de.cyvonor.swr3.sendungen.ShowDetailFragment.dialogHandler")
  public static void injectDialogHandler(ShowDetailFragment instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
