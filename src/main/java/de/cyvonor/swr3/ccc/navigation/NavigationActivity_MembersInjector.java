/*
 * Fills the injectable fields of a NavigationActivity from eight providers. The constructor or
 * create only stores the providers, and nothing is resolved until injectMembers runs.
 * injectMembers calls get() on each provider in turn and passes the result to a static setter that
 * writes the activity field directly, so every target field must be reachable from this package.
 * The dialog handler is set through ConfigurationActivity_MembersInjector.injectDialogHandler; the
 * other seven go through the setters of this class.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.player.PlaybackReportHandler;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.remote.MaxiPlayerController;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.register.impl.RegisterDataService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  // Providers are kept instead of instances, so each injectMembers call asks for its values at
  // that moment, and the provider alone decides whether get() returns a new object or a shared
  // one.
  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<RegisterDataService> registerDataServiceProvider;

  private final Provider<AppRegisterStorage> registerStorageProvider;

  private final Provider<MaxiPlayerController> controllerProvider;

  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DownloadHandler> downloadHandlerProvider;

  private final Provider<PlaybackReportHandler> playbackReportHandlerProvider;

  // Only stores the eight providers; no get() happens here, so building the injector creates no
  // dependency yet.
  public NavigationActivity_MembersInjector(Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<RegisterDataService> registerDataServiceProvider,
      Provider<AppRegisterStorage> registerStorageProvider,
      Provider<MaxiPlayerController> controllerProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<PlaybackReportHandler> playbackReportHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.registerDataServiceProvider = registerDataServiceProvider;
    this.registerStorageProvider = registerStorageProvider;
    this.controllerProvider = controllerProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.downloadHandlerProvider = downloadHandlerProvider;
    this.playbackReportHandlerProvider = playbackReportHandlerProvider;
  }

  // Static factory that only forwards to the constructor and returns the result as the
  // MembersInjector interface.
  public static MembersInjector<NavigationActivity> create(
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<RegisterDataService> registerDataServiceProvider,
      Provider<AppRegisterStorage> registerStorageProvider,
      Provider<MaxiPlayerController> controllerProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DownloadHandler> downloadHandlerProvider,
      Provider<PlaybackReportHandler> playbackReportHandlerProvider) {
    return new NavigationActivity_MembersInjector(dialogHandlerProvider, navigationManagerProvider, registerDataServiceProvider, registerStorageProvider, controllerProvider, playerHandlerProvider, downloadHandlerProvider, playbackReportHandlerProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    // Assignments run in a fixed order with each get() made just before its store, so if a
    // provider throws, every field after it stays unset.
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectRegisterDataService(instance, registerDataServiceProvider.get());
    injectRegisterStorage(instance, registerStorageProvider.get());
    injectController(instance, controllerProvider.get());
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDownloadHandler(instance, downloadHandlerProvider.get());
    injectPlaybackReportHandler(instance, playbackReportHandlerProvider.get());
  }

  // Each static setter assigns one field with no check, so a single dependency can be set without
  // a provider; a null argument is stored as null.
  public static void injectNavigationManager(NavigationActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectRegisterDataService(NavigationActivity instance,
      RegisterDataService registerDataService) {
    instance.registerDataService = registerDataService;
  }

  public static void injectRegisterStorage(NavigationActivity instance,
      AppRegisterStorage registerStorage) {
    instance.registerStorage = registerStorage;
  }

  public static void injectController(NavigationActivity instance,
      MaxiPlayerController controller) {
    instance.controller = controller;
  }

  public static void injectPlayerHandler(NavigationActivity instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDownloadHandler(NavigationActivity instance,
      DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void injectPlaybackReportHandler(NavigationActivity instance,
      PlaybackReportHandler playbackReportHandler) {
    instance.playbackReportHandler = playbackReportHandler;
  }
}
