/*
 * Implements Dagger's MembersInjector for ContentViewModel and fills five repository fields:
 * content, content reload, traffic, weather and news widget. The constructor or create stores one
 * provider per field. injectMembers asks each provider for a value and passes it to a static
 * setter that writes the field directly, so those fields must be reachable from this package.
 * Injection happens after the view model is constructed, so the fields are unset inside its
 * constructor.
 */
package de.cyvonor.swr3.content;

import dagger.MembersInjector;

import de.cyvonor.swr3.content.newswidget.NewsWidgetRepository;
import de.cyvonor.swr3.content.traffic.TrafficRepository;
import de.cyvonor.swr3.content.weather.WeatherRepository;

import javax.inject.Provider;

public final class ContentViewModel_MembersInjector implements MembersInjector<ContentViewModel> {
  /**
   * One provider per injected field, read on every injectMembers call.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ContentReloadRepository> contentReloadRepositoryProvider;

  private final Provider<TrafficRepository> trafficRepositoryProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<NewsWidgetRepository> newsWidgetRepositoryProvider;

  public ContentViewModel_MembersInjector(Provider<ContentRepository> contentRepositoryProvider,
      Provider<ContentReloadRepository> contentReloadRepositoryProvider,
      Provider<TrafficRepository> trafficRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<NewsWidgetRepository> newsWidgetRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.contentReloadRepositoryProvider = contentReloadRepositoryProvider;
    this.trafficRepositoryProvider = trafficRepositoryProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.newsWidgetRepositoryProvider = newsWidgetRepositoryProvider;
  }

  /**
   * Same as calling the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<ContentViewModel> create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ContentReloadRepository> contentReloadRepositoryProvider,
      Provider<TrafficRepository> trafficRepositoryProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<NewsWidgetRepository> newsWidgetRepositoryProvider) {
    return new ContentViewModel_MembersInjector(contentRepositoryProvider, contentReloadRepositoryProvider, trafficRepositoryProvider, weatherRepositoryProvider, newsWidgetRepositoryProvider);
  }

  @Override
  public void injectMembers(ContentViewModel instance) {
    // Fields are filled in the order content, reload, traffic, weather, news widget. Whether a
    // repeated call gets the same instances depends on each provider's scope.
    injectContentRepository(instance, contentRepositoryProvider.get());
    injectContentReloadRepository(instance, contentReloadRepositoryProvider.get());
    injectTrafficRepository(instance, trafficRepositoryProvider.get());
    injectWeatherRepository(instance, weatherRepositoryProvider.get());
    injectNewsWidgetRepository(instance, newsWidgetRepositoryProvider.get());
  }

  /**
   * Static so a field can be set without an injector instance; any existing value is overwritten.
   */
  public static void injectContentRepository(ContentViewModel instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  public static void injectContentReloadRepository(ContentViewModel instance,
      ContentReloadRepository contentReloadRepository) {
    instance.contentReloadRepository = contentReloadRepository;
  }

  public static void injectTrafficRepository(ContentViewModel instance,
      TrafficRepository trafficRepository) {
    instance.trafficRepository = trafficRepository;
  }

  public static void injectWeatherRepository(ContentViewModel instance,
      WeatherRepository weatherRepository) {
    instance.weatherRepository = weatherRepository;
  }

  public static void injectNewsWidgetRepository(ContentViewModel instance,
      NewsWidgetRepository newsWidgetRepository) {
    instance.newsWidgetRepository = newsWidgetRepository;
  }
}
