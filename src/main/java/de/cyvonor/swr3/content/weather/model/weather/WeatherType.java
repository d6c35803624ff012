package de.cyvonor.swr3.content.weather.model.weather;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Kind of weather: icon is the reference of the matching icon and background image, text its
 * description, for example "leicht bewölkt".
 */
public class WeatherType {
    @SerializedName("icon")
    public int icon;

    @SerializedName("text")
    public String text;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeatherType that = (WeatherType) o;
        return icon == that.icon &&
                Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(icon, text);
    }

    /**
     * The description, so the type can be read out as it is.
     */
    @NonNull
    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
