/*
 * Injects a SettingsAlarmFragment with an AlarmHandler and a NavigationManager. Both are read from
 * providers at injection time and written straight into its fields.
 */
package de.cyvonor.swr3.alarm;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.navigation.NavigationManager;

import javax.inject.Provider;

@SuppressWarnings({
    "UnnecessaryParentheses",
    "unchecked",
    "rawtypes"
})
public final class SettingsAlarmFragment_MembersInjector implements MembersInjector<SettingsAlarmFragment> {
  private final Provider<AlarmHandler> alarmHandlerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public SettingsAlarmFragment_MembersInjector(Provider<AlarmHandler> alarmHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.alarmHandlerProvider = alarmHandlerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<SettingsAlarmFragment> create(
      Provider<AlarmHandler> alarmHandlerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new SettingsAlarmFragment_MembersInjector(alarmHandlerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(SettingsAlarmFragment instance) {
    // The alarm handler is set before the navigation manager; an exception from the first provider
    // leaves both fields unset, and one from the second leaves only navigationManager unset.
    injectAlarmHandler(instance, alarmHandlerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectAlarmHandler(SettingsAlarmFragment instance,
      AlarmHandler alarmHandler) {
    instance.alarmHandler = alarmHandler;
  }

  // Static counterpart that sets only the navigation manager from a value the caller already
  // holds; no null check is made.
  public static void injectNavigationManager(SettingsAlarmFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
