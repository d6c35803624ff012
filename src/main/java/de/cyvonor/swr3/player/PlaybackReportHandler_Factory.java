/*
 * Builds PlaybackReportHandler instances from three providers for the context, player handler and
 * report repository. get() queries all three providers on every call and constructs a new handler
 * each time. The static methods offer the same construction without a factory instance: create
 * wraps providers in a factory, provideInstance resolves them once, and newPlaybackReportHandler
 * takes ready values.
 */
package de.cyvonor.swr3.player;

import android.content.Context;

import dagger.internal.Factory;

import de.cyvonor.swr3.download.api.PlaybackReportRepository;

import javax.inject.Provider;

public final class PlaybackReportHandler_Factory implements Factory<PlaybackReportHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<PlayerHandler> playerHandlerProvider;

  private final Provider<PlaybackReportRepository> reportRepositoryProvider;

  public PlaybackReportHandler_Factory(Provider<Context> contextProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<PlaybackReportRepository> reportRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
  }

  @Override
  public PlaybackReportHandler get() {
    // Resolution is delegated, so get() and provideInstance always build the handler the same way.
    return provideInstance(
        contextProvider, playerHandlerProvider, reportRepositoryProvider);
  }

  public static PlaybackReportHandler provideInstance(
      Provider<Context> contextProvider, Provider<PlayerHandler> playerHandlerProvider,
      Provider<PlaybackReportRepository> reportRepositoryProvider) {
    return new PlaybackReportHandler(
        contextProvider.get(), playerHandlerProvider.get(), reportRepositoryProvider.get());
  }

  public static PlaybackReportHandler_Factory create(Provider<Context> contextProvider,
      Provider<PlayerHandler> playerHandlerProvider,
      Provider<PlaybackReportRepository> reportRepositoryProvider) {
    return new PlaybackReportHandler_Factory(
        contextProvider, playerHandlerProvider, reportRepositoryProvider);
  }

  public static PlaybackReportHandler newPlaybackReportHandler(Context context,
      PlayerHandler playerHandler, PlaybackReportRepository reportRepository) {
    return new PlaybackReportHandler(context, playerHandler, reportRepository);
  }
}
