/*
 * Declares three Retrofit overloads of the same stream meta endpoint. They differ only in the
 * query parameters sent beside appId: none, channelId, or isPlaying.
 */
package de.cyvonor.swr3.interfaces.api;

import de.cyvonor.swr3.player.meta.MetaApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @noinspection unused
 */
public interface StreamingMetaService {

    @GET("v2/stream/meta")
    Call<MetaApiResponse> getMeta(@Query("appId") String key, @Query("channelId") String channelId);

    @GET("v2/stream/meta")
    Call<MetaApiResponse> getMeta(@Query("appId") String key);

    /**
     * Retrofit writes the boolean into the query as the text true or false.
     */
    @GET("v2/stream/meta")
    Call<MetaApiResponse> getMeta(@Query("appId") String key, @Query("isPlaying") boolean isPlaying);


}
