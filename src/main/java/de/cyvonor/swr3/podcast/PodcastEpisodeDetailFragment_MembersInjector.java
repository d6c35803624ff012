/*
 * Implements Dagger's MembersInjector for PodcastEpisodeDetailFragment and writes four
 * dependencies into its fields: the player handler, download handler, dialog handler and
 * navigation manager. Each comes from its own provider, held since construction. injectMembers
 * pulls one value from each provider and passes it to the matching static inject method, which
 * only assigns the field. Those static methods can also be called alone to set a single field, and
 * the direct assignment needs the fields to be reachable from this package.
 */
package de.cyvonor.swr3.podcast;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PodcastEpisodeDetailFragment_MembersInjector implements MembersInjector<PodcastEpisodeDetailFragment> {
  // Providers are stored as given, and get is not called until injectMembers runs, so building the
  // injector requests no dependency.
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public PodcastEpisodeDetailFragment_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  // Does the same as the constructor and takes the providers in the order player, download,
  // dialog, navigation.
  public static MembersInjector<PodcastEpisodeDetailFragment> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new PodcastEpisodeDetailFragment_MembersInjector(playerHandlerProvider, downloadHandlerProvider, dialogHandlerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(PodcastEpisodeDetailFragment instance) {
    // Fields are filled in this fixed order, with one provider get each; if a get throws, the
    // fields after it stay unassigned.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectDialogHandler(instance, dialogHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectPlayerHandler(PodcastEpisodeDetailFragment instance,
      PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDownloadHandler(PodcastEpisodeDetailFragment instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectDialogHandler(PodcastEpisodeDetailFragment instance,
      DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }

  public static void injectNavigationManager(PodcastEpisodeDetailFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
