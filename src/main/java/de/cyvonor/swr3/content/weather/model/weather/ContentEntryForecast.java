/*
 * Forecast content as read by Gson: daily forecasts, current values and a warnings string. Its
 * helpers choose the hourly forecast of the first day that fits the current time. Chance of rain
 * and background are then read from that choice. The Factory builds an empty placeholder of type
 * EMPTY_WEATHER.
 */
package de.cyvonor.swr3.content.weather.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.SubContent;

import java.util.Objects;

public class ContentEntryForecast extends SubContent {

  @SerializedName(value = "dailyForecasts")
  @Expose
  private DailyForecasts dailyForecasts;

  @SerializedName(value = "currents")
  @Expose
  private Currents currents;

  @SerializedName(value = "warnings")
  @Expose
  private String warnings;


  /**
   * Private, so code outside this class creates an instance only through Factory.
   */
  private ContentEntryForecast(SubContentType type) {
    super(type);
  }

  public DailyForecasts getDailyForecasts() {
    return dailyForecasts;
  }

  public Currents getCurrents() {
    return currents;
  }

  public String getWarnings() {
    return warnings;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    ContentEntryForecast that = (ContentEntryForecast) o;
    return Objects.equals(getDailyForecasts(), that.getDailyForecasts()) &&
               Objects.equals(getCurrents(), that.getCurrents()) &&
               Objects.equals(getWarnings(), that.getWarnings());
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(),
                        getDailyForecasts(), getCurrents(), getWarnings());
  }

  public ForecastData getCurrentForecastData() {
    // Without current values or with no daily forecast, nothing can be chosen.
    if (currents == null || dailyForecasts == null || dailyForecasts.forecastList.size() <= 0) {
      return null;
    }

    // Converted to seconds to match the begin and end values of the forecasts.
    long now = System.currentTimeMillis() / 1000L;

    for (ForecastData forecastData : dailyForecasts.forecastList.get(0).hourForecasts.hourForecasts) {
      // Both ends count. For hours 1000 to 4600 with now at 4600, this hour is chosen.
      if (forecastData.begin <= now && now <= forecastData.end) {
        return forecastData;
      }
    }

    // The first day has no hourly forecasts at all.
    if (dailyForecasts.forecastList.get(0).hourForecasts.hourForecasts.size() <= 0) {
      return null;
    }

    // Before the first hour starts, for example with now at 500 and a first begin of 1000, the
    // earliest hour is used.
    if (dailyForecasts.forecastList.get(0).hourForecasts.hourForecasts.get(0).begin > now) {
      return dailyForecasts.forecastList.get(0).hourForecasts.hourForecasts.get(0);
    }

    // The remaining case is a time after the day's hours or in a gap between them, and the last
    // hour is used. For example, with hours 1000 to 4600 and now at 5000, that last hour is
    // returned.
    int lastIndex = dailyForecasts.forecastList.get(0).hourForecasts.hourForecasts.size();
    return dailyForecasts.forecastList.get(0).hourForecasts.hourForecasts.get(lastIndex - 1);
  }

  public Integer getCurrentChanceOfRain() {
    // Null whenever no hourly forecast can be selected.
    if (getCurrentForecastData() == null) {
      return null;
    }
    return getCurrentForecastData().chanceOfRain;
  }

  public Integer getCurrentBackground() {
    if (getCurrentForecastData() == null) {
      return null;
    }
    return getCurrentForecastData().weatherType.icon;
  }

  public static class Factory {

    public static SubContent createEmptyWeatherForecast() {
      return new ContentEntryForecast(SubContentType.EMPTY_WEATHER);
    }
  }
}
