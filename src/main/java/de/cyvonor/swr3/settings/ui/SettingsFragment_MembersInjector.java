/*
 * Sets the four injected fields of a SettingsFragment from providers. On every call, injectMembers
 * asks each provider for an instance and writes it through the static inject methods. The order is
 * dialog handler, alarm handler, navigation manager, then register data service. The static
 * methods assign the package-private fields directly, so each can also be called on its own.
 */
package de.cyvonor.swr3.settings.ui;

import dagger.MembersInjector;

import de.cyvonor.swr3.alarm.AlarmHandler;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.register.impl.RegisterDataService;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  private final Provider<AlarmHandler> alarmHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<RegisterDataService> registerDataServiceProvider;

  public SettingsFragment_MembersInjector(
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<AlarmHandler> alarmHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<RegisterDataService> registerDataServiceProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
    this.alarmHandlerProvider = alarmHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.registerDataServiceProvider = registerDataServiceProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the same four providers.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<DialogHandler> dialogHandlerProvider,
      Provider<AlarmHandler> alarmHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<RegisterDataService> registerDataServiceProvider) {
    return new SettingsFragment_MembersInjector(dialogHandlerProvider, alarmHandlerProvider, navigationManagerProvider, registerDataServiceProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // There are no null checks here: whatever a provider returns, including null, is stored in the
    // field.
    injectDialogHandler(instance, dialogHandlerProvider.get());
    injectAlarmHandler(instance, alarmHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectRegisterDataService(instance, registerDataServiceProvider.get());
  }

  /**
   * Each setter overwrites its field unconditionally, so a second injection replaces the earlier
   * instances.
   */
  public static void injectDialogHandler(SettingsFragment instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }

  public static void injectAlarmHandler(SettingsFragment instance, AlarmHandler alarmHandler) {
    instance.alarmHandler = alarmHandler;
  }

  public static void injectNavigationManager(SettingsFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectRegisterDataService(SettingsFragment instance,
      RegisterDataService registerDataService) {
    instance.registerDataService = registerDataService;
  }
}
