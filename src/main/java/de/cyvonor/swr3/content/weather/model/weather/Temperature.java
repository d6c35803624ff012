package de.cyvonor.swr3.content.weather.model.weather;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Temperatures of a forecast slot or day in degrees Celsius.
 */
public class Temperature {
    @SerializedName("average")
    public double average;

    @SerializedName("min")
    public double min;

    @SerializedName("max")
    public double max;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Temperature that = (Temperature) o;
        return Double.compare(that.average, average) == 0 &&
                Double.compare(that.min, min) == 0 &&
                Double.compare(that.max, max) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(average, min, max);
    }

    /**
     * The average in whole degrees, for example 21.6 gives "21", the way it is shown.
     */
    @NonNull
    @Override
    public String toString() {
        return String.valueOf((int) average);
    }
}
