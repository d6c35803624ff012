package de.cyvonor.swr3.content.weather.model.weather;

import androidx.annotation.StringRes;

import de.cyvonor.swr3.app_implementation.common.R;

/**
 * The four time slots of a forecast day, in the order of HourForecasts (6, 12, 18 and 24 h).
 */
public enum ForecastTimes {
    MORNING(R.string.weather_forecast_morning),
    NOON(R.string.weather_forecast_noon),
    EVENING(R.string.weather_forecast_evening),
    NIGHT(R.string.weather_forecast_night);

    @StringRes
    public final int titleRes;

    ForecastTimes(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }
}
