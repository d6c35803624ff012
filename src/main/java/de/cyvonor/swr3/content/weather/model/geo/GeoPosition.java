/*
 * Gson-mapped place with value equality over coordinates and city name, so a place read back from
 * stored JSON compares equal to the same place from a fresh search.
 */
package de.cyvonor.swr3.content.weather.model.geo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A place with its coordinates, as found by the geo search. Also stored as Gson JSON for the
 * chosen weather locations.
 */
public class GeoPosition {
    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    @SerializedName("city")
    public String city;

    /**
     * A no-arg constructor lets Gson create the object and then fill the fields by their
     * serialized names.
     */
    public GeoPosition() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeoPosition that = (GeoPosition) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, matching how
        // hashCode boxes the doubles.
        return Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lon, lon) == 0 &&
                Objects.equals(city, that.city);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lon, city);
    }

    @NonNull
    @Override
    public String toString() {
        return "GeoPosition{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", city='" + city + '\'' +
                '}';
    }
}
