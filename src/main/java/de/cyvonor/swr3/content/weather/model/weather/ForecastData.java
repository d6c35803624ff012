/*
 * One time slot of a forecast: start and end, rain chance, pressure, and nested type, temperature
 * and wind, with value equality over all of them. getBeginInMs moves the start to the millisecond
 * scale of System.currentTimeMillis and java.util.Date.
 */
package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Forecast for one time slot as parsed by Gson; begin and end are epoch seconds.
 */
public class ForecastData {
    @SerializedName("begin")
    public long begin;
    @SerializedName("end")
    public long end;
    @SerializedName("chanceOfRain")
    public int chanceOfRain;
    @SerializedName("weatherType")
    public WeatherType weatherType;
    @SerializedName("temperature")
    public Temperature temperature;
    @SerializedName("wind")
    public Wind wind;
    @SerializedName("airPressure")
    public int airPressure;

    /**
     * Seconds to milliseconds, e.g. 1_700_000_000 becomes 1_700_000_000_000.
     */
    public long getBeginInMs() {
        // The long literal keeps the product in long arithmetic, so large second values cannot
        // overflow an int.
        return begin * 1000L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ForecastData that = (ForecastData) o;
        // Primitives are compared first with ==, then the nested objects by their own equals; two
        // slots are equal only when every field matches.
        return begin == that.begin &&
                end == that.end &&
                chanceOfRain == that.chanceOfRain &&
                airPressure == that.airPressure &&
                Objects.equals(weatherType, that.weatherType) &&
                Objects.equals(temperature, that.temperature) &&
                Objects.equals(wind, that.wind);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal slots get equal hashes.
        return Objects.hash(begin, end, chanceOfRain, weatherType, temperature, wind, airPressure);
    }
}
