package de.cyvonor.swr3.content.weather.model.geo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the geo search response.
 */
public class GeoPosApiResponse {
    @SerializedName("geoPositions")
    public GeoPositions geoPositions;
}
