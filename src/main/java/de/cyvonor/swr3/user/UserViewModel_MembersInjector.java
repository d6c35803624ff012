/*
 * A Dagger members injector that sets the weatherRepository field of a UserViewModel. The
 * constructor and create only store the provider, and each injectMembers call asks it for an
 * instance, so the provider's scope decides whether view models share one repository.
 */
package de.cyvonor.swr3.user;

import dagger.MembersInjector;

import de.cyvonor.swr3.content.weather.WeatherRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserViewModel_MembersInjector implements MembersInjector<UserViewModel> {
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  public UserViewModel_MembersInjector(Provider<WeatherRepository> weatherRepositoryProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
  }

  public static MembersInjector<UserViewModel> create(
      Provider<WeatherRepository> weatherRepositoryProvider) {
    return new UserViewModel_MembersInjector(weatherRepositoryProvider);
  }

  @Override
  public void injectMembers(UserViewModel instance) {
    injectWeatherRepository(instance, weatherRepositoryProvider.get());
  }

  public static void injectWeatherRepository(UserViewModel instance,
      WeatherRepository weatherRepository) {
    // Because this is a static direct field write, the field must be non-private and visible from
    // this package, and it can be called without a provider.
    instance.weatherRepository = weatherRepository;
  }
}
