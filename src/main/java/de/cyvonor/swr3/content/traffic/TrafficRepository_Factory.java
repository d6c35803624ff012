/*
 * Dagger factory for TrafficRepository. get builds a new repository on every call, from whatever
 * TrafficApi the provider yields at that moment, and nothing is cached here. The static methods
 * let callers wrap a provider in a factory or build a repository directly from a TrafficApi.
 */
package de.cyvonor.swr3.content.traffic;

import dagger.internal.Factory;

import de.cyvonor.swr3.content.traffic.api.TrafficApi;

import javax.inject.Provider;

public final class TrafficRepository_Factory implements Factory<TrafficRepository> {
  private final Provider<TrafficApi> trafficApiProvider;

  public TrafficRepository_Factory(Provider<TrafficApi> trafficApiProvider) {
    this.trafficApiProvider = trafficApiProvider;
  }

  @Override
  public TrafficRepository get() {
    return provideInstance(trafficApiProvider);
  }

  public static TrafficRepository provideInstance(Provider<TrafficApi> trafficApiProvider) {
    return new TrafficRepository(trafficApiProvider.get());
  }

  public static TrafficRepository_Factory create(Provider<TrafficApi> trafficApiProvider) {
    return new TrafficRepository_Factory(trafficApiProvider);
  }

  public static TrafficRepository newTrafficRepository(TrafficApi trafficApi) {
    return new TrafficRepository(trafficApi);
  }
}
