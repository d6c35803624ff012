/*
 * One day's slot list with equality by list contents, so an unchanged day counts as equal to its
 * earlier copy.
 */
package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The time slots of one day in order, one per ForecastTimes value.
 */
public class HourForecasts {
    @SerializedName("hourForecasts")
    public List<ForecastData> hourForecasts;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HourForecasts that = (HourForecasts) o;
        // Null-safe, and order matters: the same slots in another order are not equal.
        return Objects.equals(hourForecasts, that.hourForecasts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hourForecasts);
    }
}
