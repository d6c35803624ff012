/*
 * Sets the weatherApi field of a SettingsLocationViewModel from a Dagger Provider. injectMembers
 * takes a value from the provider on each call and passes it to the static injectWeatherApi, which
 * can also be called directly with a ready instance. create does the same as the constructor.
 */
package de.cyvonor.swr3.settings;

import dagger.MembersInjector;

import de.cyvonor.swr3.content.weather.api.WeatherApi;

import javax.inject.Provider;

public final class SettingsLocationViewModel_MembersInjector implements MembersInjector<SettingsLocationViewModel> {
  private final Provider<WeatherApi> weatherApiProvider;

  public SettingsLocationViewModel_MembersInjector(Provider<WeatherApi> weatherApiProvider) {
    this.weatherApiProvider = weatherApiProvider;
  }

  public static MembersInjector<SettingsLocationViewModel> create(
      Provider<WeatherApi> weatherApiProvider) {
    return new SettingsLocationViewModel_MembersInjector(weatherApiProvider);
  }

  @Override
  public void injectMembers(SettingsLocationViewModel instance) {
    injectWeatherApi(instance, weatherApiProvider.get());
  }

  public static void injectWeatherApi(SettingsLocationViewModel instance, WeatherApi weatherApi) {
    instance.weatherApi = weatherApi;
  }
}
