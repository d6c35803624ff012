/*
 * Sets the alarmHandler field of an AlarmActiveActivity that already exists, taking the value from
 * a provider each time injection runs.
 */
package de.cyvonor.swr3.alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "UnnecessaryParentheses",
    "unchecked",
    "rawtypes"
})
public final class AlarmActiveActivity_MembersInjector implements MembersInjector<AlarmActiveActivity> {
  // This provider is queried on every injectMembers call rather than once here, so the provider
  // decides whether activities share one AlarmHandler.
  private final Provider<AlarmHandler> alarmHandlerProvider;

  public AlarmActiveActivity_MembersInjector(Provider<AlarmHandler> alarmHandlerProvider) {
    this.alarmHandlerProvider = alarmHandlerProvider;
  }

  public static MembersInjector<AlarmActiveActivity> create(
      Provider<AlarmHandler> alarmHandlerProvider) {
    return new AlarmActiveActivity_MembersInjector(alarmHandlerProvider);
  }

  @Override
  public void injectMembers(AlarmActiveActivity instance) {
    injectAlarmHandler(instance, alarmHandlerProvider.get());
  }

  // Writes the field directly, so alarmHandler in AlarmActiveActivity must stay non-private for
  // this assignment to compile.
  public static void injectAlarmHandler(AlarmActiveActivity instance,
      AlarmHandler alarmHandler) {
    instance.alarmHandler = alarmHandler;
  }
}
