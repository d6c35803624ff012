/*
 * Builds AlarmHandler objects in two stages: the Context goes into the constructor, then the
 * PlayerHandler and DialogHandler fields are set through AlarmHandler_MembersInjector. get
 * delegates to provideInstance, which reads all three providers on every call and so returns a new
 * AlarmHandler each time.
 */
package de.cyvonor.swr3.alarm;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class AlarmHandler_Factory implements Factory<AlarmHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<DialogHandler> dialogHandlerProvider;

  public AlarmHandler_Factory(Provider<Context> contextProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    this.contextProvider = contextProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.dialogHandlerProvider = dialogHandlerProvider;
  }

  @Override
  public AlarmHandler get() {
    return provideInstance(contextProvider, playerHandlerProvider, dialogHandlerProvider);
  }

  public static AlarmHandler provideInstance(Provider<Context> contextProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    // Construction has to come first because field injection needs an instance; playerHandler and
    // dialogHandler stay unset until the next two lines run.
    AlarmHandler instance = new AlarmHandler(contextProvider.get());
    AlarmHandler_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    AlarmHandler_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  public static AlarmHandler_Factory create(Provider<Context> contextProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<DialogHandler> dialogHandlerProvider) {
    return new AlarmHandler_Factory(contextProvider, playerHandlerProvider, dialogHandlerProvider);
  }

  // Runs only the constructor, so the returned object has no playerHandler or dialogHandler until
  // a caller injects them.
  public static AlarmHandler newAlarmHandler(Context context) {
    return new AlarmHandler(context);
  }
}
