/*
 * Dagger factory that builds LikeApi from providers of AppRegisterStorage and SwrServiceProvider.
 */
package de.cyvonor.swr3.download.api;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class LikeApi_Factory implements Factory<LikeApi> {
  private final Provider<AppRegisterStorage> appRegisterStorageProvider;

  private final Provider<SwrServiceProvider> swrServiceProvider;

  public LikeApi_Factory(Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    this.appRegisterStorageProvider = appRegisterStorageProvider;
    this.swrServiceProvider = swrServiceProvider;
  }

  @Override
  public LikeApi get() {
    // Each get call resolves both providers and constructs a new LikeApi; this factory does not
    // cache the result.
    return provideInstance(appRegisterStorageProvider, swrServiceProvider);
  }

  public static LikeApi provideInstance(
      Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    // Providers are resolved in constructor argument order, storage first, then the service
    // provider.
    return new LikeApi(appRegisterStorageProvider.get(), swrServiceProvider.get());
  }

  public static LikeApi_Factory create(
      Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    return new LikeApi_Factory(appRegisterStorageProvider, swrServiceProvider);
  }

  /**
   * Builds a LikeApi directly from ready instances, with no providers involved.
   */
  public static LikeApi newLikeApi(AppRegisterStorage appRegisterStorage,
      SwrServiceProvider swrServiceProvider) {
    return new LikeApi(appRegisterStorage, swrServiceProvider);
  }
}
