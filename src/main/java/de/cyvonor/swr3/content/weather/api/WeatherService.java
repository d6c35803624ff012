package de.cyvonor.swr3.content.weather.api;

import de.cyvonor.swr3.content.weather.model.geo.GeoPosApiResponse;
import de.cyvonor.swr3.content.weather.model.weather.WeatherApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The paths are relative and resolve against the base URL of the Retrofit instance behind
 * SwrServiceProvider.
 */
public interface WeatherService {

    /**
     * Forecast for the given coordinates in decimal degrees.
     */
    @GET("v2/weather/forecast")
    Call<WeatherApiResponse> getWeatherAtGeoPos(@Query("lat") double latitude, @Query("lon") double longitude);

    /**
     * Places whose name matches the given text, for the location search.
     */
    @GET("v2/weather/geopos")
    Call<GeoPosApiResponse> getGeoPosOfLocation(@Query("place") String placeName);

}
