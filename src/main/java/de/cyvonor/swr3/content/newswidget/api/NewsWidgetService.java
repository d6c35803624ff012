package de.cyvonor.swr3.content.newswidget.api;

import de.cyvonor.swr3.content.newswidget.model.NewsWidgetApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The path is relative and resolves against the base URL of the Retrofit instance behind
 * SwrServiceProvider.
 */
public interface NewsWidgetService {

    @GET("v2/news/widget")
    Call<NewsWidgetApiResponse> getNewsWidgetContent(@Query("appId") String appId);

}
