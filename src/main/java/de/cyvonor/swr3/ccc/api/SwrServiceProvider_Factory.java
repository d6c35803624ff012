/*
 * Builds SwrServiceProvider objects from a RetrofitService obtained through a provider.
 * newSwrServiceProvider is a direct path that takes the RetrofitService as an argument instead.
 */
package de.cyvonor.swr3.ccc.api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "UnnecessaryParentheses"
})
public final class SwrServiceProvider_Factory implements Factory<SwrServiceProvider> {
  private final Provider<RetrofitService> retrofitServiceProvider;

  public SwrServiceProvider_Factory(Provider<RetrofitService> retrofitServiceProvider) {
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public SwrServiceProvider get() {
    // Each get reads the provider and runs the full SwrServiceProvider constructor, which creates
    // all eleven service proxies, so any reuse of one instance has to come from a scope around
    // this factory.
    return provideInstance(retrofitServiceProvider);
  }

  public static SwrServiceProvider provideInstance(Provider<RetrofitService> retrofitServiceProvider) {
    return new SwrServiceProvider(retrofitServiceProvider.get());
  }

  public static SwrServiceProvider_Factory create(
      Provider<RetrofitService> retrofitServiceProvider) {
    return new SwrServiceProvider_Factory(retrofitServiceProvider);
  }

  public static SwrServiceProvider newSwrServiceProvider(RetrofitService retrofitService) {
    return new SwrServiceProvider(retrofitService);
  }
}
