/*
 * Injects a DataApi from its provider into ShowListViewModel's dataApi field, which is
 * package-private, so direct assignment works from this package.
 */
package de.cyvonor.swr3.player.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowListViewModel_MembersInjector implements MembersInjector<ShowListViewModel> {
  private final Provider<DataApi> dataApiProvider;

  public ShowListViewModel_MembersInjector(Provider<DataApi> dataApiProvider) {
    this.dataApiProvider = dataApiProvider;
  }

  public static MembersInjector<ShowListViewModel> create(Provider<DataApi> dataApiProvider) {
    return new ShowListViewModel_MembersInjector(dataApiProvider);
  }

  @Override
  public void injectMembers(ShowListViewModel instance) {
    injectDataApi(instance, dataApiProvider.get());
  }

  /**
   * Also usable on its own with a DataApi already in hand; the field is assigned as given, without
   * a null check.
   */
  public static void injectDataApi(ShowListViewModel instance, DataApi dataApi) {
    instance.dataApi = dataApi;
  }
}
