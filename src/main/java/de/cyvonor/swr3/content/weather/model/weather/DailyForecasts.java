/*
 * Holds the day list of a forecast and compares by list contents, so equality depends on every day
 * in order.
 */
package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The forecast days in order, today first.
 */
public class DailyForecasts {
    @SerializedName("forecastList")
    public List<WeatherOfDay> forecastList;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DailyForecasts that = (DailyForecasts) o;
        // List equality goes element by element and is order-sensitive; a null list equals only
        // another null list.
        return Objects.equals(forecastList, that.forecastList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(forecastList);
    }
}
