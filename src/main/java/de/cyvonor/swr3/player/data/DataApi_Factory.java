/*
 * Builds DataApi for Dagger from two providers, pulling an AppRegisterStorage and a
 * SwrServiceProvider and passing both to the package-private constructor.
 */
package de.cyvonor.swr3.player.data;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

public final class DataApi_Factory implements Factory<DataApi> {
  private final Provider<AppRegisterStorage> appRegisterStorageProvider;

  private final Provider<SwrServiceProvider> swrServiceProvider;

  public DataApi_Factory(Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    this.appRegisterStorageProvider = appRegisterStorageProvider;
    this.swrServiceProvider = swrServiceProvider;
  }

  @Override
  public DataApi get() {
    // Nothing is cached here: each get() constructs a new DataApi from fresh provider values.
    return provideInstance(appRegisterStorageProvider, swrServiceProvider);
  }

  public static DataApi provideInstance(Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    // Java evaluates arguments left to right, so the storage provider is queried before the
    // service provider.
    return new DataApi(appRegisterStorageProvider.get(), swrServiceProvider.get());
  }

  public static DataApi_Factory create(
      Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    // Only stores the providers; nothing is fetched until get() is called.
    return new DataApi_Factory(appRegisterStorageProvider, swrServiceProvider);
  }

  /**
   * Builds directly from ready instances and skips the providers entirely.
   */
  public static DataApi newDataApi(AppRegisterStorage appRegisterStorage,
      SwrServiceProvider swrServiceProvider) {
    return new DataApi(appRegisterStorage, swrServiceProvider);
  }
}
