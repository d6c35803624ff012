/*
 * Builds PlaybackReportApi for Dagger. Each get() pulls one AppRegisterStorage and one
 * SwrServiceProvider from their providers and passes them to the constructor, which fetches the
 * report service right then. Nothing is cached here, so each get() yields a new instance.
 */
package de.cyvonor.swr3.download.api;

import dagger.internal.Factory;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Provider;

/**
 * Builds PlaybackReportApi from two providers and resolves them only when an instance is
 * requested.
 */
public final class PlaybackReportApi_Factory implements Factory<PlaybackReportApi> {
  private final Provider<AppRegisterStorage> appRegisterStorageProvider;

  private final Provider<SwrServiceProvider> swrServiceProvider;

  public PlaybackReportApi_Factory(Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    this.appRegisterStorageProvider = appRegisterStorageProvider;
    this.swrServiceProvider = swrServiceProvider;
  }

  @Override
  public PlaybackReportApi get() {
    return provideInstance(appRegisterStorageProvider, swrServiceProvider);
  }

  public static PlaybackReportApi provideInstance(
      Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    // The arguments follow the constructor order, storage first and service provider second.
    return new PlaybackReportApi(appRegisterStorageProvider.get(), swrServiceProvider.get());
  }

  public static PlaybackReportApi_Factory create(
      Provider<AppRegisterStorage> appRegisterStorageProvider,
      Provider<SwrServiceProvider> swrServiceProvider) {
    return new PlaybackReportApi_Factory(appRegisterStorageProvider, swrServiceProvider);
  }

  /**
   * PlaybackReportApi's constructor is package-private, so this public method lets code in other
   * packages build it from two dependencies already at hand.
   */
  public static PlaybackReportApi newPlaybackReportApi(AppRegisterStorage appRegisterStorage,
      SwrServiceProvider swrServiceProvider) {
    return new PlaybackReportApi(appRegisterStorage, swrServiceProvider);
  }
}
