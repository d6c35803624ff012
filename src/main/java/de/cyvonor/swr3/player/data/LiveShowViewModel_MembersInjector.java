/*
 * Fills LiveShowViewModel's package-private dataApi field with a DataApi taken from the provider.
 */
package de.cyvonor.swr3.player.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveShowViewModel_MembersInjector implements MembersInjector<LiveShowViewModel> {
  private final Provider<DataApi> dataApiProvider;

  public LiveShowViewModel_MembersInjector(Provider<DataApi> dataApiProvider) {
    this.dataApiProvider = dataApiProvider;
  }

  public static MembersInjector<LiveShowViewModel> create(Provider<DataApi> dataApiProvider) {
    return new LiveShowViewModel_MembersInjector(dataApiProvider);
  }

  @Override
  public void injectMembers(LiveShowViewModel instance) {
    // Each injection asks the provider again, so every instance gets whatever DataApi the provider
    // returns at that moment.
    injectDataApi(instance, dataApiProvider.get());
  }

  public static void injectDataApi(LiveShowViewModel instance, DataApi dataApi) {
    instance.dataApi = dataApi;
  }
}
