/*
 * Dagger factory that builds WeatherApi. get goes through provideInstance, which resolves the
 * SwrServiceProvider at that moment, while newWeatherApi takes one that is already resolved.
 */
package de.cyvonor.swr3.content.weather.api;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class WeatherApi_Factory implements Factory<WeatherApi> {
  private final Provider<SwrServiceProvider> swrServiceProvider;

  public WeatherApi_Factory(Provider<SwrServiceProvider> swrServiceProvider) {
    this.swrServiceProvider = swrServiceProvider;
  }

  @Override
  public WeatherApi get() {
    return provideInstance(swrServiceProvider);
  }

  /**
   * Each call constructs a new WeatherApi, because this factory caches nothing itself.
   */
  public static WeatherApi provideInstance(Provider<SwrServiceProvider> swrServiceProvider) {
    return new WeatherApi(swrServiceProvider.get());
  }

  public static WeatherApi_Factory create(Provider<SwrServiceProvider> swrServiceProvider) {
    return new WeatherApi_Factory(swrServiceProvider);
  }

  public static WeatherApi newWeatherApi(SwrServiceProvider swrServiceProvider) {
    return new WeatherApi(swrServiceProvider);
  }
}
