/*
 * Checks the weather data path against the backend that AppRun starts. ContentViewModel's weather
 * repository publishes a content block whose entries are per-place forecasts, and WeatherApi is
 * called directly for the place search and for an error case. weatherApi builds the API the way
 * the app's component does, after starting the backend. cities polls the repository's block until
 * it has the expected size. Callbacks write into local variables that AppRun.waitFor polls, so
 * each assertion waits for the asynchronous answer instead of reading it at once.
 */
package de.cyvonor.swr3.content

import de.briritra.swr3.AppRun
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.api.RetrofitService_Factory
import de.cyvonor.swr3.ccc.api.SwrServiceProvider
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError
import de.cyvonor.swr3.content.api.TypeCallback
import de.cyvonor.swr3.content.weather.api.WeatherApi
import de.cyvonor.swr3.content.weather.api.WeatherApi_Factory
import de.cyvonor.swr3.content.weather.model.geo.GeoPosApiResponse
import de.cyvonor.swr3.content.weather.model.geo.GeoPosition
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.content.weather.model.weather.Location
import de.cyvonor.swr3.content.weather.model.weather.WeatherApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Weather forecasts and the place search from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {

    /** Built as DaggerAppComponent builds it, after the app points at the stand-in. */
    private fun weatherApi(): WeatherApi {
        AppRun.startBackend()
        return WeatherApi_Factory.newWeatherApi(SwrServiceProvider(RetrofitService_Factory.newRetrofitService()))
    }

    /**
     * Polls until the block is a WEATHER block with exactly count entries, so an earlier block of
     * another size is skipped rather than asserted on. Each entry is cast to GeoWrappedForecast,
     * so any other entry type fails the cast; for count 2 the result is the two cities in block
     * order.
     */
    private fun cities(model: ContentViewModel, count: Int): List<String> {
        val block = model.weatherRepository.weatherContentBlock
        return AppRun.waitFor {
            block.value?.takeIf { it.type == ModuleType.WEATHER && it.data!!.size == count }
        }!!.data!!.map { (it as GeoWrappedForecast).geoPosition.city }
    }

    @Test
    fun forecastsOfFirstThenSecondLocation() {
        AppRun.startBackend()
        // The second place is set before the view model is built, so the first fetch already
        // includes it. Karlsruhe comes first without being set here, so it is the default first
        // place.
        TboApplication.settingsStorage.secondWeatherLocation = GeoPosition().apply { lat = 48.78; lon = 9.18; city = "Stuttgart" }
        val model = ContentViewModel(RuntimeEnvironment.getApplication())
        assertEquals(listOf("Karlsruhe", "Stuttgart"), cities(model, 2))
        // a removed second location leaves the list at once
        TboApplication.settingsStorage.secondWeatherLocation = null
        // Clearing the setting alone does not republish the block; fetch makes the repository
        // rebuild it from the current settings.
        model.weatherRepository.fetch()
        assertEquals(listOf("Karlsruhe"), cities(model, 1))
    }

    @Test
    fun placeSearchFindsMatchingPlaces() {
        var found: GeoPosApiResponse? = null
        weatherApi().requestGeoPosition(Location.Type.OTHER_LOCATION, object : TypeCallback<GeoPosApiResponse, Location.Type> {
            override fun onData(data: GeoPosApiResponse, type: Location.Type) { found = data }
            override fun onError(error: Error) {}
        }, "heid")
        // waitFor returns once found is non-null, and the query heid must yield only Heidelberg.
        assertEquals(listOf("Heidelberg"), AppRun.waitFor { found }!!.geoPositions!!.map { it.city })
    }

    @Test
    fun positionOutOfRangeGivesServerError() {
        var error: Error? = null
        // The error reaches onError, which stores it for waitFor; onData is left empty, so a
        // success never sets error and the assertion cannot pass.
        weatherApi().requestWeatherUpdate(Location.Type.MY_LOCATION, 100.0, 8.4, object : TypeCallback<WeatherApiResponse, Location.Type> {
            override fun onData(data: WeatherApiResponse, type: Location.Type) {}
            override fun onError(e: Error) { error = e }
        })
        assertTrue(AppRun.waitFor { error } is GenericServerError)
    }
}
