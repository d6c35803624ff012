/*
 * Keeps forecasts for up to two configured places and publishes them as one content block. fetch
 * asks the weather API for each place in settings storage. Every answer returns through one
 * callback, which pairs the forecast with its place and hands it to onNewWeatherForecast. That
 * method fills the slot for the answer's type and rebuilds the block from both slots. Because the
 * class is a singleton, all observers share these slots.
 */
package de.cyvonor.swr3.content.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.api.TypeCallback
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.weather.api.WeatherApi
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.content.weather.model.weather.Location
import de.cyvonor.swr3.content.weather.model.weather.WeatherApiResponse

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class WeatherRepository @Inject constructor(
    private val weatherApi: WeatherApi
) {
    /**
     * These hold the last forecast for each slot and outlive single fetches, so a block rebuilt
     * after one answer still holds the other slot's earlier forecast.
     */
    private var currentMyLocationWeather: GeoWrappedForecast? = null
    private var currentOtherLocationWeather: GeoWrappedForecast? = null

    private val _weatherContentBlock = MutableLiveData(ContentBlock.Factory.createEmptyWeatherListBlock())
    val weatherContentBlock: LiveData<ContentBlock>
        get() = _weatherContentBlock

    private val _userLocationLiveData = MutableLiveData<GeoWrappedForecast>()
    val userLocationLiveData: LiveData<GeoWrappedForecast>
        get() = _userLocationLiveData

    private fun setCurrentMyLocationWeather(value: GeoWrappedForecast) {
        currentMyLocationWeather = value
        _userLocationLiveData.value = value
    }

    private val weatherCallback: TypeCallback<WeatherApiResponse, Location.Type> =
        object : TypeCallback<WeatherApiResponse, Location.Type> {
            override fun onData(response: WeatherApiResponse, type: Location.Type) {
                val weatherEntry = response.data
                // Answers with no data or no forecast are dropped silently, which leaves both
                // slots and the block unchanged.
                val weather = weatherEntry?.contentEntryForecast ?: return
                onNewWeatherForecast(
                    when (type) {
                        Location.Type.MY_LOCATION -> {
                            GeoWrappedForecast(
                                geoPosition = TboApplication.settingsStorage.firstWeatherLocation,
                                forecast = weather,
                                isCurrentLocation = TboApplication.settingsStorage.useCurrentLocationFirst
                            )
                        }
                        Location.Type.OTHER_LOCATION -> {
                            GeoWrappedForecast(
                                geoPosition = TboApplication.settingsStorage.secondWeatherLocation ?: return Timber.w("Second Location = null "),
                                forecast = weather,
                                isCurrentLocation = TboApplication.settingsStorage.useCurrentLocationSecond
                            )
                        }
                    },
                    type
                )
            }

            override fun onError(error: Error?) {
                Timber.e("onError() %s", error.toString())
            }
        }

    private fun onNewWeatherForecast(geoForecast: GeoWrappedForecast?, type: Location.Type) {
        if (geoForecast == null) return

        when (type) {
            Location.Type.MY_LOCATION -> setCurrentMyLocationWeather(geoForecast)
            Location.Type.OTHER_LOCATION -> currentOtherLocationWeather = geoForecast
        }

        // The list is rebuilt from both slots on every answer, so whatever order the answers
        // arrive in, the block lists the first place before the second.
        val newWeatherList = mutableListOf<SubContent>()
        this.currentMyLocationWeather?.let { newWeatherList.add(it) }
        this.currentOtherLocationWeather?.let { newWeatherList.add(it) }

        // While no forecast is held, the empty starting block is kept rather than replaced by an
        // empty list.
        if (newWeatherList.isNotEmpty()) {
            _weatherContentBlock.value = ContentBlock.Factory.createWeatherListBlock(newWeatherList)
        }
    }

    /**
     * Requests start as soon as the singleton is built, before any explicit fetch call.
     */
    init {
        fetch()
    }

    fun fetch() {
        Timber.d("fetch()")
        val locationMyLocation = TboApplication.settingsStorage.firstWeatherLocation

        Timber.i("weather first ${locationMyLocation.city}")
        weatherApi.requestWeatherUpdate(
            Location.Type.MY_LOCATION,
            locationMyLocation.lat,
            locationMyLocation.lon,
            weatherCallback
        )
        // The two requests are independent and each answer updates the block on its own, so the
        // block may briefly show only one fresh forecast.
        TboApplication.settingsStorage.secondWeatherLocation?.also { locationOtherLocation ->
            Timber.i("weather second ${locationOtherLocation.city}")
            weatherApi.requestWeatherUpdate(
                Location.Type.OTHER_LOCATION,
                locationOtherLocation.lat,
                locationOtherLocation.lon,
                weatherCallback
            )
        } ?: run {
            // With no second place configured, its old forecast is discarded and the block is
            // republished with the first place alone, but only when a first forecast is already
            // held.
            val newWeatherList = mutableListOf<SubContent>().apply {
                currentMyLocationWeather?.let { this.add(it) }
            }
            currentOtherLocationWeather = null
            // Refresh
            if (newWeatherList.isNotEmpty()) {
                _weatherContentBlock.value = ContentBlock.Factory.createWeatherListBlock(newWeatherList)
            }
        }
    }
}
