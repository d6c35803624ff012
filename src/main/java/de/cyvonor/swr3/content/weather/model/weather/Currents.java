/*
 * Wraps the current-conditions object of the weather response. Both classes compare by value over
 * every field, so an unchanged reading equals the previous one.
 */
package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The weather right now at the location.
 */
public class Currents {
    /**
     * Null when the JSON lacks the key; equals and hashCode go through Objects, so that case needs
     * no extra check.
     */
    @SerializedName("currentWeather")
    public CurrentWeather currentWeather;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Currents currents = (Currents) o;
        return Objects.equals(currentWeather, currents.currentWeather);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currentWeather);
    }

    /**
     * Today's sunrise and sunset (epoch millis), the current temperature in whole degrees Celsius
     * and the condition text, for example "sonnig".
     */
    public static class CurrentWeather {
        /**
         * Boxed Long, so an absent timestamp stays null instead of turning into 0.
         */
        @SerializedName("sunriseTimeStampInMs")
        public Long sunriseTimeStampInMs;
        @SerializedName("sunsetTimeStampInMs")
        public Long sunsetTimeStampInMs;
        /**
         * A missing temperature stays 0, the same value as a real reading of 0 °C.
         */
        @SerializedName("temperature")
        public int temperature;
        @SerializedName("condition")
        public String condition;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CurrentWeather that = (CurrentWeather) o;
            // The primitive is compared with ==, the boxed and String fields through
            // Objects.equals, so null matches only null.
            return temperature == that.temperature &&
                    Objects.equals(sunriseTimeStampInMs, that.sunriseTimeStampInMs) &&
                    Objects.equals(sunsetTimeStampInMs, that.sunsetTimeStampInMs) &&
                    Objects.equals(condition, that.condition);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sunriseTimeStampInMs, sunsetTimeStampInMs, temperature, condition);
        }
    }
}
