/*
 * Walks from the Now tab's traffic block through road type and road to one incident's detail
 * screen, then checks the time shown there. The activity starts already at home via
 * AppRun.startToHome. Each step waits with AppRun.waitFor for the next overlay fragment or text
 * before tapping it. The shown time is compared against a window of formatted minutes, because the
 * incident's creation time is relative to when the backend serves it.
 */
package de.cyvonor.swr3.content.traffic

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.content.traffic.view.detail.TrafficRoadDetailFragment
import de.cyvonor.swr3.content.traffic.view.overview.TrafficRoadOverviewContainerFragment
import de.cyvonor.swr3.content.traffic.view.tabbar.TrafficPage
import de.cyvonor.swr3.home.HomePage
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J18: the traffic block of the Now tab leads by road type and road to the stand-in's incidents, shown at their time. */
@RunWith(RobolectricTestRunner::class)
class TrafficOverviewTest {

    @Test
    fun roadTypeThenRoadShowsIncidents() {
        // The clock is read before the backend is asked, so the incident's creation time is at or
        // after this earliest minute.
        val from = System.currentTimeMillis() - 40 * 60_000L // the B10/B27 incident of traffic.json: createdAt {now-40m}
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        Shown.openTab(home, HomePage.NOW)
        Shown.tap(AppRun.waitFor { Shown.text(home.window.decorView, "Autobahnen", R.id.traffic_incidents_road_type_text_view) }!!)

        val overview = AppRun.waitFor { Shown.overlay<TrafficRoadOverviewContainerFragment>(home) }!!.requireView()
        // The federal roads tab is picked by the enum ordinal, so TrafficPage's order must match
        // the tab order.
        overview.findViewById<TabLayout>(R.id.fragment_traffic_container_tab_bar).getTabAt(TrafficPage.FEDERALS.ordinal)!!.view.performClick()
        Shown.tap(AppRun.waitFor { Shown.text(overview, "Bundesstraße B27") }!!)

        val detail = AppRun.waitFor { Shown.overlay<TrafficRoadDetailFragment>(home) }!!.requireView()
        assertNotNull(AppRun.waitFor { Shown.text(detail, "B10 und B27 Stuttgart, Pragsattel, zäher Verkehr") })
        val shown = detail.findViewById<TextView>(R.id.traffic_incident_time_text_view).text.toString()
        // Every whole minute from the first read up to 39 minutes before now, formatted as the app
        // formats incident times. For a run of a few seconds this holds two minutes, 40 and 39
        // minutes back, so crossing a minute boundary during the run still matches.
        val times = (from..System.currentTimeMillis() - 39 * 60_000L step 60_000L).map {
            home.getString(R.string.news_date_time, DayTimeUtils.getContentItemFormattedDate(it), DayTimeUtils.formatTime(it))
        }
        assertTrue("$shown not in $times", shown in times)
    }
}
