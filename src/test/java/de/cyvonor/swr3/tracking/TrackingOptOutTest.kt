/*
 * Starts NavigationActivity under Robolectric at the home screen, then checks that the backend's
 * last do-not-track value is "0" and that Adjust is enabled. It opens settings by the navigation
 * icon, finds the switch inside the tracking item and clicks it. The stored setting must be false
 * right after the click, while Adjust is polled until it reports disabled. Going back and opening
 * the NOW tab leads to a new backend request, and its do-not-track value must become "1".
 */
package de.cyvonor.swr3.tracking

import android.view.View
import android.widget.Switch
import com.adjust.sdk.Adjust
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.home.HomePage
import de.cyvonor.swr3.settings.ui.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J28: the settings' tracking switch turns usage tracking off, and the app's requests then ask not to be tracked. */
@RunWith(RobolectricTestRunner::class)
class TrackingOptOutTest {

    @Test
    fun trackingSwitchOptsOut() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        val backend = AppRun.backend
        assertEquals("0", AppRun.waitFor { backend.lastDoNotTrack() })
        assertNotNull(AppRun.waitFor { Adjust.isEnabled().takeIf { it } })

        home.findViewById<View>(R.id.activity_navigation_settingsImageView).performClick()
        val settings = AppRun.waitFor { Shown.overlay<SettingsFragment>(home) }!!.requireView()
        val tracking = settings.findViewById<View>(R.id.settings_item_tracking).findViewById<Switch>(R.id.item_setting_switch_view)
        assertTrue(tracking.isChecked)
        tracking.performClick()
        assertFalse(TboApplication.settingsStorage.isTrackingAllowed)
        // the Adjust SDK switches on its own thread
        assertNotNull(AppRun.waitFor { Adjust.isEnabled().takeIf { !it } })

        home.onBackPressed()
        Shown.openTab(home, HomePage.NOW)
        // The takeIf turns an older "0" into null, so the wait goes on until a request made after
        // the opt-out has arrived.
        assertEquals("1", AppRun.waitFor { backend.lastDoNotTrack().takeIf { it == "1" } })
    }
}
