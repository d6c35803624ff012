/*
 * Requests news widget content from a service taken once from SwrServiceProvider, tags each
 * request with the stored app id, and hands the result to a SimpleCallback through NewsWidgetCall.
 */
package de.cyvonor.swr3.content.newswidget.api;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetApiResponse;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.register.AppRegisterStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Api to retrieve data from SWR3 NewsWidget API.
 */
@Singleton
public class NewsWidgetApi {
  private NewsWidgetService newsWidgetService;
  private AppRegisterStorage appIdStorage;

  @Inject
  NewsWidgetApi(SwrServiceProvider serviceProvider, AppRegisterStorage appIdStorage) {
    this.newsWidgetService = serviceProvider.getNewsWidgetService();
    this.appIdStorage = appIdStorage;
  }

  public void requestNewsWidgetContent(SimpleCallback<NewsWidgetApiResponse> callback) {
    // The app id is read on every request, and a fresh Retrofit call is built each time because a
    // Retrofit Call can run only once.
    NewsWidgetCall call = new NewsWidgetCall(newsWidgetService.getNewsWidgetContent(appIdStorage.getAppId()));
    call.enqueue(callback);
  }
}
