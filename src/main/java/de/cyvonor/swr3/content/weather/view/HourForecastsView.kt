package de.cyvonor.swr3.content.weather.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.ForecastTimes
import de.cyvonor.swr3.content.weather.model.weather.HourForecasts

/**
 * Lays out four HourForecastView children and binds them from an HourForecasts list, pairing each
 * ForecastTimes value with the view and the forecast at its ordinal. onFinishInflate must fill the
 * four lateinit fields before the first bind, because viewList reads them lazily on first use and
 * then keeps that list.
 */
class HourForecastsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private lateinit var hourForecast6: HourForecastView
    private lateinit var hourForecast12: HourForecastView
    private lateinit var hourForecast18: HourForecastView
    private lateinit var hourForecast24: HourForecastView

    // Ordered like ForecastTimes, indexed by its ordinal
    private val viewList: List<HourForecastView> by lazy {
        // Built once, on first access in bind; accessing it before onFinishInflate throws because
        // the fields are still uninitialized.
        listOf(hourForecast6, hourForecast12, hourForecast18, hourForecast24)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        hourForecast6 = findViewById(R.id.view_hour_forecast_6)
        hourForecast12 = findViewById(R.id.view_hour_forecast_12)
        hourForecast18 = findViewById(R.id.view_hour_forecast_18)
        hourForecast24 = findViewById(R.id.view_hour_forecast_24)
    }

    fun bind(hourForecasts: HourForecasts, sunrise: Long?, sunset: Long?) {
        // With fewer forecasts than ForecastTimes values, nothing is bound and the views are
        // hidden. Extra forecasts are ignored. Each ForecastTimes value needs a
        // matching view in viewList.
        if (hourForecasts.hourForecasts.size >= ForecastTimes.values().size) {
            ForecastTimes.values().forEach {
                viewList[it.ordinal].apply {
                    // Visibility is set back to VISIBLE because an earlier bind with too few
                    // forecasts may have hidden this view.
                    visibility = View.VISIBLE
                    // For example, the ForecastTimes value with ordinal 2 shows hourForecasts[2]
                    // in hourForecast18 under that value's titleRes.
                    bind(
                        it.titleRes,
                        hourForecasts.hourForecasts[it.ordinal],
                        sunrise, sunset
                    )
                }
            }
        } else {
            // INVISIBLE keeps the views' space, so the row keeps its size when the data is short.
            viewList.forEach { it.visibility = View.INVISIBLE }
        }
    }
}
