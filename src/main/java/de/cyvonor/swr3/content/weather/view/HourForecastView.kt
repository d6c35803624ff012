/*
 * Shows one time slot of the hourly forecast: a title, rain chance, weather icon and average
 * temperature taken from one ForecastData. onFinishInflate must run before bind to set the
 * lateinit child views. HourForecastsView calls bind with a ForecastTimes title and the shared
 * sunrise and sunset values.
 */
package de.cyvonor.swr3.content.weather.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.ForecastData
import de.cyvonor.swr3.register.ImageLoader

class HourForecastView (context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private lateinit var timeTextView: TextView
    private lateinit var rainPercentageTextView: TextView
    private lateinit var rainPercentageLayout: LinearLayout
    private lateinit var iconImageView: ImageView
    private lateinit var temperatureTextView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        timeTextView = findViewById(R.id.time_text_view)
        rainPercentageTextView = findViewById(R.id.rain_percentage_text_view)
        rainPercentageLayout = findViewById(R.id.rain_percentage_layout)
        iconImageView = findViewById(R.id.weather_icon_image_view)
        temperatureTextView = findViewById(R.id.temperature_text_view)
    }

    fun bind(@StringRes title: Int, hourForecast: ForecastData, sunrise: Long?, sunset: Long?) {

        timeTextView.text = context.getString(title)

        // A zero chance hides the rain row with INVISIBLE rather than GONE, so the row keeps its
        // space and the slot layout does not shift.
        if (hourForecast.chanceOfRain == 0) {
            rainPercentageLayout.visibility = View.INVISIBLE
        } else {
            rainPercentageLayout.visibility = View.VISIBLE
            rainPercentageTextView.text =
                context.getString(R.string.percentage_format, hourForecast.chanceOfRain)
        }

        // Unlike the current-weather view, the forecast's own beginInMs is the reference time
        // passed with sunrise and sunset.
        ImageLoader.loadWeatherIconByRefInto(iconImageView,hourForecast.weatherType.icon,sunrise,sunset,hourForecast.beginInMs)
        // toInt truncates toward zero, so an average of 7.9 shows 7 and -2.5 shows -2.
        temperatureTextView.text = hourForecast.temperature.average.toInt().toString()

        val contentDescriptionList = mutableListOf<String>()
        contentDescriptionList.add(context.getString(title))
        contentDescriptionList.add(hourForecast.temperature.average.toInt().toString())
        // The weather type is added through toString here, while the current-weather view adds its
        // text property.
        contentDescriptionList.add(hourForecast.weatherType.toString())
        // The rain chance is spoken even when it is 0 and the rain row is hidden.
        contentDescriptionList.add("Regenwahrscheinlichkeit von ${hourForecast.chanceOfRain}%")

        this.isFocusable = true
        this.contentDescription = ContentDescriptionUtils.buildContentDescription(contentDescriptionList)
    }
}
