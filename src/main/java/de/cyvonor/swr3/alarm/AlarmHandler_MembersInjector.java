/*
 * Fills the playerHandler and dialogHandler fields of an existing AlarmHandler. injectMembers does
 * this from providers, and AlarmHandler_Factory calls the static setters directly after
 * construction.
 */
package de.cyvonor.swr3.alarm;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class AlarmHandler_MembersInjector implements MembersInjector<AlarmHandler> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public AlarmHandler_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  public static MembersInjector<AlarmHandler> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new AlarmHandler_MembersInjector(playerHandlerProvider, dialogHandlerProvider);
  }

  // Each provider is called once per injection, the player handler before the dialog handler; if a
  // provider throws, the fields after it stay unset.
  @Override
  public void injectMembers(AlarmHandler instance) {
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectDialogHandler(instance, dialogHandlerProvider.get());
  }

  // These are plain field writes with no null check, so a null argument is stored as is; the
  // target fields need package or wider visibility.
  public static void injectPlayerHandler(AlarmHandler instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectDialogHandler(AlarmHandler instance, DialogHandler dialogHandler) {
    instance.dialogHandler = dialogHandler;
  }
}
