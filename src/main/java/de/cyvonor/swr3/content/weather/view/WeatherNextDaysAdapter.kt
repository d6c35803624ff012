/*
 * Shows one RecyclerView row per WeatherOfDay, taken from a fixed list given at construction. Each
 * row shows the day name, the date and that day's hourly forecasts in a HourForecastsView. The
 * holder is an inner class so that it can pass the adapter's single sunrise and sunset values to
 * every row.
 */
package de.cyvonor.swr3.content.weather.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.WeatherOfDay

class WeatherNextDaysAdapter(
    private val forecastList: List<WeatherOfDay>,
    private val sunrise: Long?,
    private val sunset: Long?
) : RecyclerView.Adapter<WeatherNextDaysAdapter.WeatherNextDaysItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherNextDaysItem {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_next_days_forecast, parent, false)
        return WeatherNextDaysItem(view)
    }

    override fun getItemCount(): Int {
        return forecastList.size
    }

    /**
     * position indexes forecastList directly and lies in the range 0 until getItemCount.
     */
    override fun onBindViewHolder(holder: WeatherNextDaysItem, position: Int) {
        holder.bind(forecastList[position])
    }

    inner class WeatherNextDaysItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dayTextView: TextView = itemView.findViewById(R.id.item_next_days_day)
        private val dateTextView: TextView = itemView.findViewById(R.id.item_next_days_date)
        private val hourForecastsView: HourForecastsView = itemView.findViewById(R.id.item_next_days_hour_forecasts)
        fun bind(weatherOfDay: WeatherOfDay) {
            dayTextView.text = DayTimeUtils.formatWeatherDay(weatherOfDay.beginInMs)
            dateTextView.text = DayTimeUtils.formatWeatherDate(weatherOfDay.beginInMs)
            val hourForecasts = weatherOfDay.hourForecasts
            // Every day gets the same sunrise and sunset given to the adapter, not values of its
            // own.
            hourForecastsView.bind(hourForecasts, sunrise, sunset)

            // The spoken description holds only the day and the date; the hourly forecasts are not
            // part of it.
            val labels = ArrayList<String>()
            labels.add(DayTimeUtils.formatWeatherDay(weatherOfDay.beginInMs))
            labels.add(DayTimeUtils.formatWeatherDate(weatherOfDay.beginInMs))

            // Making the row focusable lets accessibility services treat it as one item with this
            // description.
            itemView.isFocusable = true
            itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(labels)
        }
    }
}
