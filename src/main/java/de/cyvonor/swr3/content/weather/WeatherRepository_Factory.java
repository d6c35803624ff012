package de.cyvonor.swr3.content.weather;

import dagger.internal.Factory;

import de.cyvonor.swr3.content.weather.api.WeatherApi;

import javax.inject.Provider;

/**
 * Each get() builds a new WeatherRepository; the component wraps this factory in DoubleCheck to
 * keep the singleton.
 */
public final class WeatherRepository_Factory implements Factory<WeatherRepository> {
  private final Provider<WeatherApi> weatherApiProvider;

  public WeatherRepository_Factory(Provider<WeatherApi> weatherApiProvider) {
    this.weatherApiProvider = weatherApiProvider;
  }

  @Override
  public WeatherRepository get() {
    return provideInstance(weatherApiProvider);
  }

  public static WeatherRepository provideInstance(Provider<WeatherApi> weatherApiProvider) {
    return new WeatherRepository(weatherApiProvider.get());
  }

  public static WeatherRepository_Factory create(Provider<WeatherApi> weatherApiProvider) {
    return new WeatherRepository_Factory(weatherApiProvider);
  }

  /**
   * Builds directly from an already resolved WeatherApi, bypassing the provider.
   */
  public static WeatherRepository newWeatherRepository(WeatherApi weatherApi) {
    return new WeatherRepository(weatherApi);
  }
}
