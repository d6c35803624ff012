/*
 * Dagger factory for NewsWidgetApi that holds providers for the service provider and the app id
 * storage. get delegates to provideInstance, which resolves both providers on each call and passes
 * them to the constructor in that order. create only stores the providers, and newNewsWidgetApi
 * builds from instances the caller already has.
 */
package de.cyvonor.swr3.content.newswidget.api;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class NewsWidgetApi_Factory implements Factory<NewsWidgetApi> {
  private final Provider<SwrServiceProvider> swrServiceProvider;

  private final Provider<AppRegisterStorage> appIdStorageProvider;

  public NewsWidgetApi_Factory(Provider<SwrServiceProvider> swrServiceProvider,
      Provider<AppRegisterStorage> appIdStorageProvider) {
    this.swrServiceProvider = swrServiceProvider;
    this.appIdStorageProvider = appIdStorageProvider;
  }

  @Override
  public NewsWidgetApi get() {
    return provideInstance(swrServiceProvider, appIdStorageProvider);
  }

  public static NewsWidgetApi provideInstance(Provider<SwrServiceProvider> swrServiceProvider,
      Provider<AppRegisterStorage> appIdStorageProvider) {
    // Each call builds a new NewsWidgetApi, because this factory keeps no instance of its own.
    return new NewsWidgetApi(swrServiceProvider.get(), appIdStorageProvider.get());
  }

  public static NewsWidgetApi_Factory create(Provider<SwrServiceProvider> swrServiceProvider,
      Provider<AppRegisterStorage> appIdStorageProvider) {
    return new NewsWidgetApi_Factory(swrServiceProvider, appIdStorageProvider);
  }

  public static NewsWidgetApi newNewsWidgetApi(SwrServiceProvider swrServiceProvider,
      AppRegisterStorage appIdStorage) {
    return new NewsWidgetApi(swrServiceProvider, appIdStorage);
  }
}
