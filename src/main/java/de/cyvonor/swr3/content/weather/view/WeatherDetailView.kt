/*
 * Shows the current-conditions details of a GeoWrappedForecast: rain chance, sunrise, sunset, wind
 * speed, wind direction and air pressure. The child text views are looked up once in
 * onFinishInflate, so bind must only run after inflation has finished. bind formats each value
 * through a string resource. When current forecast data exists, it also joins label and value
 * pairs into one content description for the whole block.
 */
package de.cyvonor.swr3.content.weather.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast

class WeatherDetailView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var rainPercentageTextView: TextView
    private lateinit var sunriseTimeTextView: TextView
    private lateinit var windSpeedTextView: TextView
    private lateinit var sunsetTimeTextView: TextView
    private lateinit var windDirectionTextView: TextView
    private lateinit var airPressureTextView: TextView

    /**
     * The six children exist only after inflation, so bind must come after this call; an earlier
     * bind throws UninitializedPropertyAccessException on the lateinit fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        rainPercentageTextView = findViewById(R.id.rain_percentage_text_view)
        sunriseTimeTextView = findViewById(R.id.sunrise_time_text_view)
        windSpeedTextView = findViewById(R.id.wind_speed_text_view)
        sunsetTimeTextView = findViewById(R.id.sunset_time_text_view)
        windDirectionTextView = findViewById(R.id.wind_direction_text_view)
        airPressureTextView = findViewById(R.id.air_pressure_text_view)
    }

    fun bind(geoWrappedForecast: GeoWrappedForecast) {
        val currents = geoWrappedForecast.forecast.currents
        // Falls back to "-" when currents or currentWeather is null, so the clock format always
        // gets a string; the sunset line below does the same.
        val sunriseTime = currents?.currentWeather?.let { DayTimeUtils.formatTime(it.sunriseTimeStampInMs) } ?: "-"
        val sunsetTime = currents?.currentWeather?.let { DayTimeUtils.formatTime(it.sunsetTimeStampInMs) } ?: "-"
        val currentForecastData = geoWrappedForecast.forecast.currentForecastData
        // Unlike the times, these values stay null when currentForecastData or wind is missing,
        // and they go into the format strings unchanged.
        val rainPercentage = currentForecastData?.chanceOfRain
        val windSpeed = currentForecastData?.wind?.speed
        val windDirection = currentForecastData?.wind?.text
        val airPressure = currentForecastData?.airPressure
        rainPercentageTextView.text = context.getString(R.string.percentage_format, rainPercentage)
        sunriseTimeTextView.text = context.getString(R.string.clock_format, sunriseTime)
        windSpeedTextView.text = context.getString(R.string.wind_speed_format, windSpeed)
        sunsetTimeTextView.text = context.getString(R.string.clock_format, sunsetTime)
        // Set without a format; a null direction leaves the view with empty text.
        windDirectionTextView.text = windDirection
        airPressureTextView.text = context.getString(R.string.air_pressure_format, airPressure)

        // Accessibility: read the whole detail block as one label/value sequence
        currentForecastData?.let {
            // Entries alternate label, then value, in the same order as the visible fields, so the
            // screen reader reads each name before its value.
            val labels = ArrayList<String>()
            labels.add(context.getString(R.string.rain))
            labels.add(context.getString(R.string.percentage_format, rainPercentage))

            labels.add(context.getString(R.string.sunrise))
            labels.add(context.getString(R.string.clock_format, sunriseTime))
            labels.add(context.getString(R.string.wind_speed))
            labels.add(context.getString(R.string.wind_speed_format, windSpeed))
            labels.add(context.getString(R.string.sunset))
            labels.add(context.getString(R.string.clock_format, sunsetTime))

            // The wind-direction pair is left out entirely when there is no text, so the list
            // stays in label/value pairs.
            windDirection?.let {
                labels.add(context.getString(R.string.wind_direction))
                labels.add(windDirection)
            }

            labels.add(context.getString(R.string.air_pressure))
            labels.add(context.getString(R.string.air_pressure_format, airPressure))

            // Makes the whole layout one focusable node, so the joined description is read as a
            // single unit.
            isFocusable = true
            contentDescription = ContentDescriptionUtils.buildContentDescription(labels)
        }
    }
}
