/*
 * Shows a three-day forecast card for one location, driven by LiveData. After inflation it finds
 * its child views and shows dashes. bind then starts observing and stores the click listener. Each
 * non-null forecast updates the location icon and name, fills the three day cards, rebuilds the
 * accessibility text and makes the whole card clickable, while null restores the placeholders.
 * Because the observer touches lateinit views, bind must run only after inflation.
 */
package de.cyvonor.swr3.widget.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.content.weather.model.weather.WeatherOfDay

class WeatherWidget(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private lateinit var currentLocationImageView: ImageView
    private lateinit var locationNameTextView: TextView
    private lateinit var todayCardView: WeatherWidgetDayCardView
    private lateinit var tomorrowCardView: WeatherWidgetDayCardView
    private lateinit var dayAfterTomorrowCardView: WeatherWidgetDayCardView
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var clickListener: WeatherSimulcastWidgetClickListener

    /**
     * The click lambda reads clickListener only when tapped, so assigning it after observe at bind
     * time is enough even if a value arrives at once.
     */
    private val forecastObserver = Observer<GeoWrappedForecast?> { geoWrappedForecast ->
        if (geoWrappedForecast != null) {
            currentLocationImageView.visibility = if (geoWrappedForecast.isCurrentLocation) View.VISIBLE else View.GONE
            val cityName = geoWrappedForecast.geoPosition.city
            // A null city keeps whatever name was shown before, such as the dash.
            if (cityName != null) {
                locationNameTextView.text = cityName
            }

            val dailyForecast = geoWrappedForecast.forecast.dailyForecasts?.forecastList
            // With fewer than three days the cards and description keep their old content, but the
            // click listener is still set below.
            if (dailyForecast != null && dailyForecast.size >= 3) {
                todayCardView.bind(dailyForecast[0])
                tomorrowCardView.bind(dailyForecast[1])
                dayAfterTomorrowCardView.bind(dailyForecast[2])

                setWeatherContentDescription(dailyForecast, geoWrappedForecast.geoPosition.city)
            }

            setOnClickListener { clickListener.onForecastClicked(geoWrappedForecast) }
        } else {
            setupEmptyState()
        }
    }

    /**
     * Elements are read in order: optional "weather in" with the city, a header, then type and
     * temperature for today, tomorrow and the day after, then the role and the double-tap hint.
     * The list must hold at least three entries.
     */
    internal fun setWeatherContentDescription(weatherOfDayList: List<WeatherOfDay>, cityName: String?) {
        val elements = ArrayList<String>()
        cityName?.let { elements.add("${context.getString(R.string.weather_in)} $it") }

        elements.add("Die nächsten Tage")

        elements.add("Heute ${weatherOfDayList[0].weatherType.text}")
        elements.add("${weatherOfDayList[0].temperature} Grad")

        elements.add("Morgen ${weatherOfDayList[1].weatherType.text}")
        elements.add("${weatherOfDayList[1].temperature} Grad")

        elements.add("Übermorgen ${weatherOfDayList[2].weatherType.text}")
        elements.add("${weatherOfDayList[2].temperature} Grad")

        elements.add("Taste")
        elements.add("Doppeltippen, um Detailseite zu öffnen")

        // Making the card focusable lets accessibility services stop on it and read this text as
        // one item.
        isFocusable = true
        contentDescription = ContentDescriptionUtils.buildContentDescription(elements)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        rootLayout = findViewById(R.id.rootLayout)
        currentLocationImageView = findViewById<ImageView>(R.id.weather_widget_current_location_image_view)
        locationNameTextView = findViewById<TextView>(R.id.weather_widget_location_name_text_view)
        todayCardView = findViewById<WeatherWidgetDayCardView>(R.id.weather_widget_today_card_view)
        tomorrowCardView = findViewById<WeatherWidgetDayCardView>(R.id.weather_widget_tomorrow_card_view)
        dayAfterTomorrowCardView = findViewById<WeatherWidgetDayCardView>(R.id.weather_widget_day_after_tomorrow_card_view)

        // The placeholders stay until the first forecast is delivered.
        setupEmptyState()
    }

    fun bind(
            lifecycleOwner: LifecycleOwner,
            forecast: LiveData<GeoWrappedForecast>,
            clickListener: WeatherSimulcastWidgetClickListener
    ) {
        forecast.observe(lifecycleOwner, forecastObserver)
        this.clickListener = clickListener
    }

    /**
     * Sets the name to a dash, and each card gets its day label and a dashed temperature.
     */
    internal fun setupEmptyState() {
        locationNameTextView.text = context.getString(R.string.mDash)
        todayCardView.setupEmptyState(R.string.today)
        tomorrowCardView.setupEmptyState(R.string.tomorrow)
        dayAfterTomorrowCardView.setupEmptyState(R.string.day_after_tomorrow)
    }
}
