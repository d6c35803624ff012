package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the weather response for one location.
 */
public class WeatherApiResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("contentEntryForecast")
        public ContentEntryForecast contentEntryForecast;
    }
}
