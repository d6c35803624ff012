/*
 * Dagger factory that builds a NewsWidgetRepository from a provider of NewsWidgetApi. get calls
 * provideInstance, which asks the provider for an api on each call and constructs a new repository
 * around it. create wraps a provider, and newNewsWidgetRepository builds a repository from an api
 * already in hand.
 */
package de.cyvonor.swr3.content.newswidget;

import dagger.internal.Factory;

import de.cyvonor.swr3.content.newswidget.api.NewsWidgetApi;

import javax.inject.Provider;

public final class NewsWidgetRepository_Factory implements Factory<NewsWidgetRepository> {
  private final Provider<NewsWidgetApi> newsWidgetApiProvider;

  public NewsWidgetRepository_Factory(Provider<NewsWidgetApi> newsWidgetApiProvider) {
    this.newsWidgetApiProvider = newsWidgetApiProvider;
  }

  @Override
  public NewsWidgetRepository get() {
    return provideInstance(newsWidgetApiProvider);
  }

  public static NewsWidgetRepository provideInstance(
      Provider<NewsWidgetApi> newsWidgetApiProvider) {
    return new NewsWidgetRepository(newsWidgetApiProvider.get());
  }

  public static NewsWidgetRepository_Factory create(
      Provider<NewsWidgetApi> newsWidgetApiProvider) {
    return new NewsWidgetRepository_Factory(newsWidgetApiProvider);
  }

  public static NewsWidgetRepository newNewsWidgetRepository(NewsWidgetApi newsWidgetApi) {
    return new NewsWidgetRepository(newsWidgetApi);
  }
}
