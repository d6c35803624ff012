/*
 * Fills the registerStorage, navigationManager and dialogHandler fields of a DeveloperSettings
 * through Dagger Providers. Both create and the constructor only store the three providers.
 * injectMembers asks each provider once per call, in the order storage, navigation manager, dialog
 * handler, and passes each result to a static setter that assigns just that field. The setters can
 * also be called alone to set a single field.
 */
package de.cyvonor.swr3.settings.ui;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.register.impl.RegistrationStorage;

import javax.inject.Provider;

public final class DeveloperSettings_MembersInjector implements MembersInjector<DeveloperSettings> {
  private final Provider<RegistrationStorage> registerStorageProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public DeveloperSettings_MembersInjector(Provider<RegistrationStorage> registerStorageProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.registerStorageProvider = registerStorageProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<DeveloperSettings> create(
      Provider<RegistrationStorage> registerStorageProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new DeveloperSettings_MembersInjector(registerStorageProvider, navigationManagerProvider, dialogHandlerProvider);
  }

  @Override
  public void injectMembers(DeveloperSettings instance) {
    // Each get() runs at injection time, so the value depends on what the provider returns at that
    // moment. If a provider throws, the fields after it in this order stay unset.
    injectRegisterStorage(instance, registerStorageProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  public static void injectRegisterStorage(DeveloperSettings instance,
      RegistrationStorage registerStorage) {
    instance.registerStorage = registerStorage;
  }

  public static void injectNavigationManager(DeveloperSettings instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectDialogHandler(DeveloperSettings instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
