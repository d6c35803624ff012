/*
 * Dagger members injector for PermissionActivity: it holds a DialogHandler provider and, on
 * injectMembers, takes one handler from it and assigns it through the dialog-handler helper of
 * ConfigurationActivity's injector.
 */
package de.cyvonor.swr3.ccc.navigation;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;

import javax.inject.Provider;

public final class PermissionActivity_MembersInjector implements MembersInjector<PermissionActivity> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  public PermissionActivity_MembersInjector(Provider<DialogHandler> dialogHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<PermissionActivity> create(
      Provider<DialogHandler> dialogHandlerProvider) {
    return new PermissionActivity_MembersInjector(dialogHandlerProvider);
  }

  @Override
  public void injectMembers(PermissionActivity instance) {
    // get() is called once per injection, so whether instances share a handler depends on how the
    // provider is scoped.
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
  }
}
