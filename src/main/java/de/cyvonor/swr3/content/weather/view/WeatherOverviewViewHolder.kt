/*
 * Binds one weather page: current conditions, the first day's hourly forecast, the later days in a
 * nested list, the detail view and the location settings entry. The accessibility settings at the
 * end run for every item, forecast or not.
 */
package de.cyvonor.swr3.content.weather.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.accessibilty.AccessibilityAction
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast

/**
 * settingsClick comes from the pager adapter and runs when the location settings container is
 * tapped.
 */
class WeatherOverviewViewHolder(itemView: View, private val settingsClick: () -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    private val currentWeatherView: CurrentWeatherView = itemView.findViewById(R.id.view_weather_current)
    private val hourForecastView: HourForecastsView = itemView.findViewById(R.id.view_hour_forecasts)
    private val weatherDetailView: WeatherDetailView = itemView.findViewById(R.id.view_weather_detail)
    private val weatherNextDaysHeader: TextView = itemView.findViewById<TextView>(R.id.weather_next_days_header)
    private val weatherNextDaysRecyclerView: RecyclerView = itemView.findViewById(R.id.weather_next_days_recyclerView)
    private val weatherLocationSettings: View = itemView.findViewById(R.id.weather_change_location_container)

    fun bind(item: SubContent) {

        // For non-forecast items the forecast views keep whatever a reused holder showed before;
        // only the accessibility settings below are applied.
        val geoWrappedForecast = item as? GeoWrappedForecast
        if (geoWrappedForecast != null) {
            currentWeatherView.bind(geoWrappedForecast)
            val sunsetInMs = geoWrappedForecast.forecast.currents?.currentWeather?.sunsetTimeStampInMs
            val sunriseInMs = geoWrappedForecast.forecast.currents?.currentWeather?.sunriseTimeStampInMs
            geoWrappedForecast.forecast.dailyForecasts?.let {
                // the first day is shown as hourly forecast, the remaining days in the list below
                val currentDay = it.forecastList[0]
                hourForecastView.bind(currentDay.hourForecasts, sunriseInMs, sunsetInMs)
                weatherNextDaysRecyclerView.setHasFixedSize(true)
                // A new adapter is built on every bind from a copy of the list without the first
                // day.
                weatherNextDaysRecyclerView.adapter =
                    WeatherNextDaysAdapter(it.forecastList.drop(1).toMutableList(), sunriseInMs, sunsetInMs)
            }
            weatherDetailView.bind(geoWrappedForecast)
            weatherLocationSettings.setOnClickListener {
                settingsClick()
            }
        }
        // Joins the settings action text with the word "Taste" into one description for screen
        // readers.
        val contentDesc = mutableListOf(
            ContentDescriptionUtils.getActionDescription(AccessibilityAction.SETTINGS),
            "Taste"
        )
        weatherLocationSettings.isFocusable = true
        weatherLocationSettings.contentDescription =
            ContentDescriptionUtils.buildContentDescription(
                contentDesc
            )
        weatherNextDaysHeader.isFocusable = true
        weatherNextDaysHeader.contentDescription = TboApplication.appContext.getString(R.string.weather_next_days_forecast)
    }
}
