/*
 * Renders one day tile of the weather widget. setupEmptyState writes the day label and a dash, and
 * bind later sets the temperature and loads the images. bind never touches the day label, so the
 * label from setupEmptyState stays.
 */
package de.cyvonor.swr3.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.WeatherOfDay
import de.cyvonor.swr3.register.ImageLoader

class WeatherWidgetDayCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private lateinit var backgroundImageView: ImageView
    private lateinit var dayTextView: TextView
    private lateinit var iconImageView: ImageView
    private lateinit var temperatureTextView: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        backgroundImageView = findViewById<ImageView>(R.id.weather_widget_forecast_background_image_view)
        dayTextView = findViewById<TextView>(R.id.day_text_view)
        iconImageView = findViewById<ImageView>(R.id.weather_widget_icon_image_view)
        temperatureTextView = findViewById<TextView>(R.id.weather_widget_forecast_temperature_text_view)
    }

    fun bind(weatherOfDay: WeatherOfDay) {
        // A fractional average is cut toward zero, so 7.8 shows "7" and -2.6 shows "-2".
        val temperature = weatherOfDay.temperature.average.toInt().toString()
        val icon = weatherOfDay.weatherType.icon

        temperatureTextView.text = temperature
        // The icon and the background are both chosen by the same weather icon reference.
        ImageLoader.loadWeatherIconDayByRefInto(iconImageView, icon)
        ImageLoader.loadWeatherBackgroundDayByRefInto(backgroundImageView, icon)
    }

    fun setupEmptyState(@StringRes day: Int) {
        dayTextView.text = context.getString(day)
        temperatureTextView.text = context.getString(R.string.mDash)
    }
}
