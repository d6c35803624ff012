/*
 * Weather for one day as read by Gson, holding times in epoch seconds, values and the nested
 * hourly forecasts. Value equality covers every field. DIFF_CALLBACK matches days by their begin
 * and end for RecyclerView list diffing, then compares contents with that equality.
 */
package de.cyvonor.swr3.content.weather.model.weather;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class WeatherOfDay {
  @SerializedName("begin")
  public long begin;
  @SerializedName("end")
  public long end;
  @SerializedName("validHours")
  public int validHours;
  @SerializedName("weatherType")
  public WeatherType weatherType;
  @SerializedName("chanceOfRain")
  public int chanceOfRain;
  @SerializedName("temperature")
  public Temperature temperature;
  @SerializedName("wind")
  public Wind wind;
  @SerializedName("airPressure")
  public int airPressure;
  @SerializedName("hourForecasts")
  public HourForecasts hourForecasts;

  /**
   * begin is in seconds, so 3600 becomes 3600000 ms.
   */
  public long getBeginInMs() {
    return begin * 1000L;
  }

  public long getEndInMS() {
    return end * 1000L;
  }

  /**
   * Shared and static, so one instance serves every list adapter that uses it.
   */
  public static DiffUtil.ItemCallback<WeatherOfDay> DIFF_CALLBACK =
      new DiffUtil.ItemCallback<WeatherOfDay>() {

        @Override
        public boolean areItemsTheSame(
            @NonNull WeatherOfDay oldForecastData , @NonNull WeatherOfDay newForecastData) {
          // begin and end identify a day
          return oldForecastData.begin == newForecastData.begin &&
                 oldForecastData.end == newForecastData.end;
        }

        @Override
        public boolean areContentsTheSame(
            @NonNull WeatherOfDay oldForecastData , @NonNull WeatherOfDay newForecastData) {
          // Any changed field, including the nested hourly forecasts, marks the item as changed
          // and makes it rebind.
          return oldForecastData.equals(newForecastData);
        }
      };

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    WeatherOfDay that = (WeatherOfDay) o;

    if (begin != that.begin) return false;
    if (end != that.end) return false;
    if (validHours != that.validHours) return false;
    if (chanceOfRain != that.chanceOfRain) return false;
    if (airPressure != that.airPressure) return false;
    // The object fields are compared with their own equals.
    if (!weatherType.equals(that.weatherType)) return false;

    if (!temperature.equals(that.temperature)) return false;

    if (!wind.equals(that.wind)) return false;

    return hourForecasts.equals(that.hourForecasts);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal days get equal hash codes.
    return Objects.hash(begin, end, validHours,
        weatherType, chanceOfRain,
        temperature, wind,
        airPressure, hourForecasts);
  }
}
