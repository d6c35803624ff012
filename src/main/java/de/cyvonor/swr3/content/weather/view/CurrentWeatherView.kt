/*
 * Fills a current-weather header from a GeoWrappedForecast. onFinishInflate caches four child
 * views, and bind only works after that, because the lateinit fields are unset before it runs.
 * bind reads two parts of the forecast: currents.currentWeather for the temperature text and
 * condition, and currentForecastData for min/max, the icon and most of the spoken text. It then
 * sets one content description on the whole view.
 */
package de.cyvonor.swr3.content.weather.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.register.ImageLoader

class CurrentWeatherView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private lateinit var temperatureTextView: TextView
    private lateinit var temperatureIconImageView: ImageView
    private lateinit var minMaxTextView: TextView
    private lateinit var infoTextView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()

        temperatureTextView = findViewById(R.id.current_weather_temperature_text_view)
        temperatureIconImageView = findViewById(R.id.current_weather_temperature_icon_image_view)
        minMaxTextView = findViewById(R.id.current_weather_min_max_text_view)
        infoTextView = findViewById(R.id.current_weather_info_text_view)
    }

    fun bind(geoWrappedForecast: GeoWrappedForecast) {

        val currents = geoWrappedForecast.forecast.currents
        val currentForecastData = geoWrappedForecast.forecast.currentForecastData

        val temperature = currentForecastData?.temperature
        val sunriseTimeStampInMs = currents?.currentWeather?.sunriseTimeStampInMs
        val sunsetTimeStampInMs = currents?.currentWeather?.sunsetTimeStampInMs

        // The main temperature comes from currents, not from currentForecastData, which supplies
        // the min/max line below.
        temperatureTextView.text = "${currents?.currentWeather?.temperature}"
        // The min/max text is cleared when the forecast data has no temperature; if only min is
        // missing, 0 is shown in its place.
        minMaxTextView.text = if (temperature == null) "" else context.getString(
            R.string.weather_min_max_format,
            temperature?.min?.toInt() ?: 0,
            temperature?.max?.toInt()
        )

        // The icon loads only when a weather type exists, and the present time is passed as the
        // reference time next to sunrise and sunset.
        currentForecastData?.weatherType?.apply {
            ImageLoader.loadWeatherIconByRefInto(
                temperatureIconImageView,
                icon,
                sunriseTimeStampInMs,
                sunsetTimeStampInMs,
                System.currentTimeMillis()
            )
        }

        infoTextView.text = currents?.currentWeather?.condition

        val contentDescriptionList = mutableListOf<String>()
        // The spoken description always starts with the fixed word Heute, so the list is never
        // empty even without forecast data.
        contentDescriptionList.add("Heute")

        currentForecastData?.apply {
            contentDescriptionList.add(this.temperature.toString())
            this.weatherType?.let { type -> contentDescriptionList.add(type.text) }
            contentDescriptionList.add("Höchsttemperatur ${this.temperature.max}Grad")
            contentDescriptionList.add("Tiefsttemperatur ${this.temperature.min}Grad")
        }

        // Making the whole layout focusable lets accessibility services read it as one element
        // with the combined description.
        this.isFocusable = true
        this.contentDescription =
            ContentDescriptionUtils.buildContentDescription(contentDescriptionList)
    }
}
