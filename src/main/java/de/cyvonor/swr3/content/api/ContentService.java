/*
 * Retrofit interface for the content endpoints: two fixed pages (news and radio) and lookups of a
 * single block or collection by id. Every request sends the caller's app id as the appId query
 * parameter. Paths are relative to the base URL of the Retrofit instance that creates the service.
 */
package de.cyvonor.swr3.content.api;

import de.cyvonor.swr3.content.pojo.ContentApiResponse;
import de.cyvonor.swr3.content.pojo.ContentBlockApiResponse;
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContentService {

    @GET("v2/content/page/ref/app-news")
    Call<ContentApiResponse> getNewsContent(@Query("appId") String appId);

    @GET("v2/content/page/ref/app-radio")
    Call<ContentApiResponse> getRadioContent(@Query("appId") String appId);

    /**
     * contentId fills the {contentId} path segment. ContentApi passes the numeric id as a decimal
     * string.
     */
    @GET("v2/content/block/id/{contentId}")
    Call<ContentBlockApiResponse> getContentBlock(@Path("contentId") String contentId, @Query("appId") String appId);

    @GET("v2/content/collection/id/{collectionId}")
    Call<ContentCollectionApiResponse> getContentCollection(@Path("collectionId") String collectionId, @Query("appId") String appId);

}
