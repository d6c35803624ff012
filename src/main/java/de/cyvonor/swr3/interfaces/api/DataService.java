/*
 * Declares Retrofit endpoints for a station's live show, its schedule for one day and its track
 * list. Each method returns an unexecuted Call that the caller must execute or enqueue. Every
 * request puts the station name into the path and sends the key as the appId query parameter.
 */
package de.cyvonor.swr3.interfaces.api;

import de.cyvonor.swr3.player.data.LiveShowApiResponse;
import de.cyvonor.swr3.player.data.OverlayPlaylistData;
import de.cyvonor.swr3.player.data.ShowListApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @noinspection unused
 */
public interface DataService {

    @GET("v2/schedule/live/{stationName}")
    Call<LiveShowApiResponse> getLiveShow(@Path("stationName") String channelName, @Query("appId") String key);

    /**
     * The date string goes into the path exactly as the caller passes it, so the caller is
     * responsible for its format.
     */
    @GET("v2/schedule/day/{stationName}/{date}")
    Call<ShowListApiResponse> getShowList(@Path("stationName") String channelName, @Path("date") final String forDate, @Query("appId") String key);

    /**
     * The type string is sent unchanged as the types query parameter.
     */
    @GET("v2/track/list/{stationName}")
    Call<OverlayPlaylistData> getOverlayPlaylist(@Path("stationName") String channelName, @Query("appId") String key, @Query("types") String type);
}
