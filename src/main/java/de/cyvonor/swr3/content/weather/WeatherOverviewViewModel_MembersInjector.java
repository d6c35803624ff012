/*
 * Assigns a WeatherRepository to the weatherRepository field of an already built
 * WeatherOverviewViewModel. The repository comes from the held Provider each time injectMembers
 * runs, while the static injectWeatherRepository lets callers assign one directly.
 */
package de.cyvonor.swr3.content.weather;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeatherOverviewViewModel_MembersInjector implements MembersInjector<WeatherOverviewViewModel> {
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  public WeatherOverviewViewModel_MembersInjector(
      Provider<WeatherRepository> weatherRepositoryProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
  }

  public static MembersInjector<WeatherOverviewViewModel> create(
      Provider<WeatherRepository> weatherRepositoryProvider) {
    return new WeatherOverviewViewModel_MembersInjector(weatherRepositoryProvider);
  }

  @Override
  public void injectMembers(WeatherOverviewViewModel instance) {
    // The provider is asked on every injection, so each view model gets whatever the provider
    // returns at that moment.
    injectWeatherRepository(instance, weatherRepositoryProvider.get());
  }

  public static void injectWeatherRepository(WeatherOverviewViewModel instance,
      WeatherRepository weatherRepository) {
    instance.weatherRepository = weatherRepository;
  }
}
