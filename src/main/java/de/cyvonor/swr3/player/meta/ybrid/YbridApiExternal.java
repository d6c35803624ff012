/*
 * Describes, for Retrofit, the HTTP GET endpoints behind stream control. Every request carries
 * appId as a query parameter. Values such as the target time, offset, channel or news id go into
 * the URL path. Each method returns a Retrofit Call for the caller to execute or enqueue.
 */
package de.cyvonor.swr3.player.meta.ybrid;

import de.cyvonor.swr3.player.meta.MetaApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface YbridApiExternal {
    @GET("v2/stream/shift/live")
    Call<MetaApiResponse> shiftToLive(@Query("appId") String appId);

    @GET("v2/stream/shift/back")
    Call<MetaApiResponse> shiftBack(@Query("appId") String appId);

    @GET("v2/stream/shift/ahead")
    Call<MetaApiResponse> shiftAhead(@Query("appId") String appId);

    /**
     * The path placeholders name their units: the jump target is in milliseconds and the offset in
     * seconds.
     */
    @GET("v2/stream/shift/jump/{targetTimeInMs}")
    Call<MetaApiResponse> shiftToTime(@Path("targetTimeInMs") long jumpToTimestamp, @Query("appId") String appId);

    @GET("v2/stream/shift/offset/{offsetValueSec}")
    Call<MetaApiResponse> shiftOffset(@Path("offsetValueSec") long timeOffset, @Query("appId") String appId);

    @GET("v2/stream/switch/skip")
    Call<MetaApiResponse> skip(@Query("appId") String appId);

    @GET("v2/stream/switch/channel/{channel}")
    Call<MetaApiResponse> switchToChannel(@Path("channel") String channel, @Query("appId") String appId);

    @GET("v2/stream/switch/news/{newsId}")
    Call<MetaApiResponse> switchToNews(@Path("newsId") String newsId, @Query("appId") String appId);
}
