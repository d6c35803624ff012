/*
 * Sets the dialogHandler field on an already built StreamApi. The handler comes either from a held
 * Provider via injectMembers or directly through the static injectDialogHandler, which
 * StreamApi_Factory calls right after construction.
 */
package de.cyvonor.swr3.player.meta.stream;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;

import javax.inject.Provider;

public final class StreamApi_MembersInjector implements MembersInjector<StreamApi> {
  private final Provider<DialogHandler> dialogHandlerProvider;

  public StreamApi_MembersInjector(Provider<DialogHandler> dialogHandlerProvider) {
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<StreamApi> create(Provider<DialogHandler> dialogHandlerProvider) {
    return new StreamApi_MembersInjector(dialogHandlerProvider);
  }

  @Override
  public void injectMembers(StreamApi instance) {
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  /**
   * Assigns the field directly, which needs package access to StreamApi.dialogHandler, and
   * replaces any earlier handler.
   */
  public static void injectDialogHandler(StreamApi instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
