/*
 * Checks that the Now tab's weather card and the forecast overlay it opens show the same place and
 * temperature. The temperature is read off the card first and then becomes the condition the
 * overlay's view must meet. The wait therefore ends only once the overlay shows that same value.
 */
package de.cyvonor.swr3.content.weather

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment
import de.cyvonor.swr3.home.HomePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J16: the weather card of the Now tab opens the stand-in's forecast for the default place. */
@RunWith(RobolectricTestRunner::class)
class WeatherOverviewTest {

    @Test
    fun weatherCardOpensForecast() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        Shown.openTab(home, HomePage.NOW)
        val city = AppRun.waitFor { Shown.text(home.window.decorView, "Karlsruhe", R.id.weather_location_text_view) }!!
        val temperature = (city.parent as View).findViewById<TextView>(R.id.weather_temperature_text_view).text.toString()
        assertNotNull(temperature.toDoubleOrNull())
        Shown.tap(city)

        val overview = AppRun.waitFor { Shown.overlay<WeatherOverviewContainerFragment>(home)?.view?.takeIf {
            it.findViewById<TextView>(R.id.current_weather_temperature_text_view)?.text.toString() == temperature } }
        assertNotNull(overview)
        // Searches the overlay's own view, not the whole window, so the card's Karlsruhe label
        // behind it cannot satisfy this.
        assertNotNull(Shown.text(overview!!, "Karlsruhe"))
        // the stand-in forecasts 7 days: today by the hour, the other 6 in the list below
        assertEquals(6, overview.findViewById<RecyclerView>(R.id.weather_next_days_recyclerView).adapter?.itemCount)
    }
}
