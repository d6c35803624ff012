/*
 * Supplies an AlarmService with its PlayerHandler and AlarmHandler by assigning two fields from
 * providers each time injectMembers runs.
 */
package de.cyvonor.swr3.alarm;

import dagger.MembersInjector;

import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "UnnecessaryParentheses",
    "unchecked",
    "rawtypes"
})
public final class AlarmService_MembersInjector implements MembersInjector<AlarmService> {
  private final Provider<PlayerHandler> playerHandlerProvider;

  // This provider is read on every injectMembers call rather than once here, so the provider
  // decides whether services share one AlarmHandler.
  private final Provider<AlarmHandler> alarmHandlerProvider;

  public AlarmService_MembersInjector(Provider<PlayerHandler> playerHandlerProvider,
      Provider<AlarmHandler> alarmHandlerProvider) {
    this.playerHandlerProvider = playerHandlerProvider;
    this.alarmHandlerProvider = alarmHandlerProvider;
  }

  public static MembersInjector<AlarmService> create(
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<AlarmHandler> alarmHandlerProvider) {
    return new AlarmService_MembersInjector(playerHandlerProvider, alarmHandlerProvider);
  }

  @Override
  public void injectMembers(AlarmService instance) {
    // The player handler is set before the alarm handler; if the first provider throws, neither
    // field is written.
    injectPlayerHandler(instance, playerHandlerProvider.get());
    injectAlarmHandler(instance, alarmHandlerProvider.get());
  }

  // Can be called on its own to set just this one field without going through the providers.
  public static void injectPlayerHandler(AlarmService instance, PlayerHandler playerHandler) {
    instance.playerHandler = playerHandler;
  }

  public static void injectAlarmHandler(AlarmService instance, AlarmHandler alarmHandler) {
    instance.alarmHandler = alarmHandler;
  }
}
