/*
 * Supplies SettingsLocationFragment with its DialogHandler. create wraps a provider, and
 * injectMembers takes a handler from that provider and writes it into the fragment's
 * package-visible field through injectDialogHandler. The static setter can also be called directly
 * with a handler already at hand.
 */
package de.cyvonor.swr3.settings.ui;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;

import javax.inject.Provider;

public final class SettingsLocationFragment_MembersInjector implements MembersInjector<SettingsLocationFragment> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  public SettingsLocationFragment_MembersInjector(Provider<DialogHandler> dialogHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<SettingsLocationFragment> create(
      Provider<DialogHandler> dialogHandlerProvider) {
    return new SettingsLocationFragment_MembersInjector(dialogHandlerProvider);
  }

  @Override
  public void injectMembers(SettingsLocationFragment instance) {
    // The provider is asked again on every call. Whether it returns the same handler depends on
    // how the provider is bound.
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  public static void injectDialogHandler(SettingsLocationFragment instance,
      DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
