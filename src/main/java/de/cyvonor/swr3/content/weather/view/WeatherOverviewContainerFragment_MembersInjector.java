/*
 * Dagger members injector that fills the fragment's navigationManager field. injectMembers asks
 * the provider for a value on each call and passes it to the static setter, which can also be
 * called directly with a manager already in hand.
 */
package de.cyvonor.swr3.content.weather.view;

import dagger.MembersInjector;

import de.cyvonor.swr3.ccc.navigation.NavigationManager;

import javax.inject.Provider;

public final class WeatherOverviewContainerFragment_MembersInjector implements MembersInjector<WeatherOverviewContainerFragment> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public WeatherOverviewContainerFragment_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<WeatherOverviewContainerFragment> create(
      Provider<NavigationManager> navigationManagerProvider) {
    return new WeatherOverviewContainerFragment_MembersInjector(navigationManagerProvider);
  }

  @Override
  public void injectMembers(WeatherOverviewContainerFragment instance) {
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectNavigationManager(WeatherOverviewContainerFragment instance,
      NavigationManager navigationManager) {
    // This is a plain field write, so the field must be non-private and stays unset until
    // injection has run on the instance.
    instance.navigationManager = navigationManager;
  }
}
