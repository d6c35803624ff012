/*
 * Retrofit declarations for the track like endpoint: POST with a LikeBody adds a like, and DELETE
 * removes one by numeric id or several through the ids query string, each keyed by appId.
 */
package de.cyvonor.swr3.download.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LikeService {
    @POST("v2/track/like")
    Call<LikeApiResponse> likeTrack(@Query("appId") String appId, @Body LikeBody likeBody);

    @DELETE("v2/track/like")
    Call<LikeApiResponse> dislikeTrack(@Query("appId") String appId, @Query("id") long id);

    @DELETE("v2/track/like")
    Call<LikeApiResponse> dislikeTracks(@Query("appId") String appId, @Query("ids") String ids);
}
