/*
 * Injects a DialogHandler into the dialogHandler field of a ConfigurationActivity, taking the
 * value from the supplied Provider each time injectMembers runs. The static injectDialogHandler
 * does the assignment directly and needs no injector instance.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;

import javax.inject.Provider;

public final class ConfigurationActivity_MembersInjector implements MembersInjector<ConfigurationActivity> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  public ConfigurationActivity_MembersInjector(Provider<DialogHandler> dialogHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  /**
   * Only wraps the provider, the same as calling the constructor.
   */
  public static MembersInjector<ConfigurationActivity> create(
      Provider<DialogHandler> dialogHandlerProvider) {
    return new ConfigurationActivity_MembersInjector(dialogHandlerProvider);
  }

  @Override
  public void injectMembers(ConfigurationActivity instance) {
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  public static void injectDialogHandler(ConfigurationActivity instance,
      DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
