/*
 * Fills TrackListViewModel's streamApi and dataApi fields from two separate providers by direct
 * field assignment.
 */
package de.cyvonor.swr3.player.data;

import dagger.MembersInjector;

import de.cyvonor.swr3.player.meta.stream.StreamApi;

import javax.inject.Provider;

public final class TrackListViewModel_MembersInjector implements MembersInjector<TrackListViewModel> {
  private final Provider<StreamApi> streamApiProvider;

  private final Provider<DataApi> dataApiProvider;

  public TrackListViewModel_MembersInjector(Provider<StreamApi> streamApiProvider,
      Provider<DataApi> dataApiProvider) {
    this.streamApiProvider = streamApiProvider;
    this.dataApiProvider = dataApiProvider;
  }

  public static MembersInjector<TrackListViewModel> create(Provider<StreamApi> streamApiProvider,
      Provider<DataApi> dataApiProvider) {
    return new TrackListViewModel_MembersInjector(streamApiProvider, dataApiProvider);
  }

  @Override
  public void injectMembers(TrackListViewModel instance) {
    // The order is fixed: streamApi is assigned before dataApi, and each provider is queried once
    // per injectMembers call.
    injectStreamApi(instance, streamApiProvider.get());
    injectDataApi(instance, dataApiProvider.get());
  }

  /**
   * Each static injector sets one field and can be called separately with an instance already
   * obtained, leaving the other field untouched.
   */
  public static void injectStreamApi(TrackListViewModel instance, StreamApi streamApi) {
    instance.streamApi = streamApi;
  }

  public static void injectDataApi(TrackListViewModel instance, DataApi dataApi) {
    instance.dataApi = dataApi;
  }
}
