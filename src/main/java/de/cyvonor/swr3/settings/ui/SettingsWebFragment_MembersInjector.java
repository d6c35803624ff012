/*
 * Supplies SettingsWebFragment with its DialogHandler. injectMembers takes a value from the
 * provider given to create or to the constructor, and assigns it to the fragment's field through
 * the static injectDialogHandler. That static method can also be called directly.
 */
package de.cyvonor.swr3.settings.ui;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;

import javax.inject.Provider;

public final class SettingsWebFragment_MembersInjector implements MembersInjector<SettingsWebFragment> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  public SettingsWebFragment_MembersInjector(Provider<DialogHandler> dialogHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<SettingsWebFragment> create(
      Provider<DialogHandler> dialogHandlerProvider) {
    return new SettingsWebFragment_MembersInjector(dialogHandlerProvider);
  }

  @Override
  public void injectMembers(SettingsWebFragment instance) {
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  public static void injectDialogHandler(SettingsWebFragment instance,
      DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
