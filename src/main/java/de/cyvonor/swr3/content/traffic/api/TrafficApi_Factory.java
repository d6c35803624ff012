/*
 * Dagger factory for TrafficApi that builds a new instance on every get, using the
 * SwrServiceProvider its provider currently yields. Keeping a single instance, as the Singleton
 * annotation asks, is not done here. create wraps a provider, and newTrafficApi builds an instance
 * directly from a SwrServiceProvider.
 */
package de.cyvonor.swr3.content.traffic.api;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;

import javax.inject.Provider;

public final class TrafficApi_Factory implements Factory<TrafficApi> {
  private final Provider<SwrServiceProvider> swrServiceProvider;

  public TrafficApi_Factory(Provider<SwrServiceProvider> swrServiceProvider) {
    this.swrServiceProvider = swrServiceProvider;
  }

  @Override
  public TrafficApi get() {
    return provideInstance(swrServiceProvider);
  }

  public static TrafficApi provideInstance(Provider<SwrServiceProvider> swrServiceProvider) {
    return new TrafficApi(swrServiceProvider.get());
  }

  public static TrafficApi_Factory create(Provider<SwrServiceProvider> swrServiceProvider) {
    return new TrafficApi_Factory(swrServiceProvider);
  }

  public static TrafficApi newTrafficApi(SwrServiceProvider swrServiceProvider) {
    return new TrafficApi(swrServiceProvider);
  }
}
