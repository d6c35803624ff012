/*
 * Assigns the alarmHandler field of a BootCompleteService, pulling a value from the held provider
 * on each injectMembers call.
 */
package de.cyvonor.swr3.alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "UnnecessaryParentheses",
    "unchecked",
    "rawtypes"
})
public final class BootCompleteService_MembersInjector implements MembersInjector<BootCompleteService> {
  private final Provider<AlarmHandler> alarmHandlerProvider;

  public BootCompleteService_MembersInjector(Provider<AlarmHandler> alarmHandlerProvider) {
    this.alarmHandlerProvider = alarmHandlerProvider;
  }

  public static MembersInjector<BootCompleteService> create(
      Provider<AlarmHandler> alarmHandlerProvider) {
    return new BootCompleteService_MembersInjector(alarmHandlerProvider);
  }

  @Override
  public void injectMembers(BootCompleteService instance) {
    injectAlarmHandler(instance, alarmHandlerProvider.get());
  }

  // The static form lets a caller pass in an AlarmHandler it already holds; the field must not be
  // private for this direct write to compile.
  public static void injectAlarmHandler(BootCompleteService instance,
      AlarmHandler alarmHandler) {
    instance.alarmHandler = alarmHandler;
  }
}
