/*
 * Looks up geographic positions that match a search text for a given location type and passes the
 * results to a caller-supplied callback. Injection in init must run before queryLocations, because
 * the lateinit weatherApi is used there. The caller hears back only when the response holds at
 * least one position, and errors are only logged.
 */
package de.cyvonor.swr3.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.content.api.TypeCallback
import de.cyvonor.swr3.content.weather.api.WeatherApi
import de.cyvonor.swr3.content.weather.model.geo.GeoPosApiResponse
import de.cyvonor.swr3.content.weather.model.geo.GeoPositions
import de.cyvonor.swr3.content.weather.model.weather.Location
import javax.inject.Inject
import timber.log.Timber

class SettingsLocationViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var weatherApi: WeatherApi

    init {
        DaggerWrapper.inject(this)
    }

    fun queryLocations(location: String, type: Location.Type, callback: LocationQueryCallback) {
        weatherApi.requestGeoPosition(type, object : TypeCallback<GeoPosApiResponse, Location.Type> {
            override fun onData(data: GeoPosApiResponse, type: Location.Type) {
                // If geoPositions is null or empty, the callback is never invoked, so the caller
                // cannot tell "no match" apart from "no answer yet".
                data.geoPositions?.let {
                    if(it.isNotEmpty()) {
                        callback.onData(it)
                    }
                }
            }

            // Failures go only to the log, and the caller gets no notice.
            override fun onError(responseError: Error?) {
                Timber.w("queryLocations Error $responseError ")
            }
        }, location)
    }

    interface LocationQueryCallback {
        fun onData(geoPositions: GeoPositions)
    }
}
