/*
 * Dagger factory that builds PlaybackReportRepository from a PlaybackReportApi provider; the
 * repository's package-private constructor is reachable because the factory shares its package.
 */
package de.cyvonor.swr3.download.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackReportRepository_Factory implements Factory<PlaybackReportRepository> {
  private final Provider<PlaybackReportApi> reportApiProvider;

  public PlaybackReportRepository_Factory(Provider<PlaybackReportApi> reportApiProvider) {
    this.reportApiProvider = reportApiProvider;
  }

  @Override
  public PlaybackReportRepository get() {
    // Each call resolves the provider and constructs a new repository; the factory caches nothing.
    return provideInstance(reportApiProvider);
  }

  public static PlaybackReportRepository provideInstance(Provider<PlaybackReportApi> reportApiProvider) {
    return new PlaybackReportRepository(reportApiProvider.get());
  }

  public static PlaybackReportRepository_Factory create(
      Provider<PlaybackReportApi> reportApiProvider) {
    return new PlaybackReportRepository_Factory(reportApiProvider);
  }

  /**
   * Builds the repository from a ready PlaybackReportApi, skipping providers.
   */
  public static PlaybackReportRepository newPlaybackReportRepository(PlaybackReportApi reportApi) {
    return new PlaybackReportRepository(reportApi);
  }
}
