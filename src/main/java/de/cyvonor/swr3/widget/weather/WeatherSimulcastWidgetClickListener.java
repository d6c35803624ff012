package de.cyvonor.swr3.widget.weather;

import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast;

/**
 * Told when the weather widget is tapped, with the forecast it shows.
 */
public interface WeatherSimulcastWidgetClickListener {

    void onForecastClicked(GeoWrappedForecast forecast);
}
