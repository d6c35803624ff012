/*
 * Opens the settings overlay from the home screen's gear and taps the version row repeatedly. It
 * then runs the main looper and checks that the overlay frame still holds SettingsFragment.
 */
package de.cyvonor.swr3.settings.ui

import android.os.Looper
import android.view.View
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22: in the release app (neither alpha nor debug) seven taps on the version open no developer settings. */
@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsTest {

    @Test
    fun sevenTapsOnVersionOpenNothingInReleaseApp() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        home.findViewById<View>(R.id.activity_navigation_settingsImageView).performClick()
        val settings = AppRun.waitFor { Shown.overlay<SettingsFragment>(home) }!!
        val version = settings.requireView().findViewById<View>(R.id.settings_item_appversion)
        // Eight taps, one more than seven, so a threshold reached on the seventh tap would already
        // have navigated.
        repeat(8) { version.performClick() }
        // Idling runs any navigation the clicks posted to the main looper before the frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = home.overlayFragment!!.childFragmentManager.findFragmentById(R.id.overlay_container_frame)
        assertTrue(shown is SettingsFragment)
    }
}
