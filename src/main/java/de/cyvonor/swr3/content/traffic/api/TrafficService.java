package de.cyvonor.swr3.content.traffic.api;

import de.cyvonor.swr3.content.traffic.model.TrafficApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The paths are relative and resolve against the base URL of the Retrofit instance behind
 * SwrServiceProvider.
 */
public interface TrafficService {

    /**
     * All current incidents of the station's area, each with the roads it concerns.
     */
    @GET("v2/traffic/roads")
    Call<TrafficApiResponse> getTrafficAtRoads();

    /**
     * The current incidents with their distance to the station's area.
     */
    @GET("v2/traffic/geopos")
    Call<TrafficApiResponse> getTrafficAtGeoPos();

}
