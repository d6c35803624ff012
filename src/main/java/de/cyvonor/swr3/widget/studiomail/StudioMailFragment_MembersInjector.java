/*
 * A Dagger members injector that fills five fields of a StudioMailFragment: feedback API, dialog
 * handler, navigation manager, player handler and registration storage. The providers are stored
 * at construction and queried only when injectMembers runs, once each per call, in a fixed order.
 * Each static inject method writes one field directly, so those fields must be non-private and
 * visible from this package. Callers can also set a single dependency without the others.
 */
package de.cyvonor.swr3.widget.studiomail;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.register.impl.RegistrationStorage;
import de.cyvonor.swr3.widget.studiomail.api.FeedbackApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StudioMailFragment_MembersInjector implements MembersInjector<StudioMailFragment> {
  // Providers are held instead of instances, so each injection gets whatever get() returns at that
  // moment.
  private final Provider<FeedbackApi> feedbackApiProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<RegistrationStorage> registrationStorageProvider;

  public StudioMailFragment_MembersInjector(Provider<FeedbackApi> feedbackApiProvider,
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<RegistrationStorage> registrationStorageProvider) {
    this.feedbackApiProvider = feedbackApiProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.registrationStorageProvider = registrationStorageProvider;
  }

  public static MembersInjector<StudioMailFragment> create(
      Provider<FeedbackApi> feedbackApiProvider, Provider<DialogHandler> dialogHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<RegistrationStorage> registrationStorageProvider) {
    // The factory passes arguments in the same order as the constructor; the distinct provider
    // types keep a swap from compiling.
    return new StudioMailFragment_MembersInjector(feedbackApiProvider, dialogHandlerProvider, navigationManagerProvider, playerHandlerProvider, registrationStorageProvider);
  }

  @Override
  public void injectMembers(StudioMailFragment instance) {
    // If a provider's get throws, the fields before it are already set and the ones after it keep
    // their earlier values.
    injectFeedbackApi(instance, feedbackApiProvider.get());
    injectDialogHandler(instance, dialogHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectRegistrationStorage(instance, registrationStorageProvider.get());
  }

  public static void injectFeedbackApi(StudioMailFragment instance, FeedbackApi feedbackApi) {
    // The value is stored as given, with no null check.
    instance.feedbackApi = feedbackApi;
  }

  public static void injectDialogHandler(StudioMailFragment instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }

  public static void injectNavigationManager(StudioMailFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectPlayerHandler(StudioMailFragment instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectRegistrationStorage(StudioMailFragment instance,
      RegistrationStorage registrationStorage) {
    instance.registrationStorage = registrationStorage;
  }
}
