/*
 * Opens settings from the home gear and flips the mobile-download switch, then reads the flag back
 * from TboApplication.settingsStorage. It then taps the imprint row and checks the URL the web
 * view in the settings web overlay loaded.
 */
package de.cyvonor.swr3.settings.ui

import android.view.View
import android.webkit.WebView
import android.widget.Switch
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21: the header gear opens the settings; the mobile-download switch is stored; the imprint opens in the web view. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun gearOpensSettingsWhoseSwitchIsStoredAndImprintOpens() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        home.findViewById<View>(R.id.activity_navigation_settingsImageView).performClick()
        val settings = AppRun.waitFor { Shown.overlay<SettingsFragment>(home) }!!.requireView()

        // The switch is found inside the download row, since the switch id is looked up within
        // that row only.
        val download = settings.findViewById<View>(R.id.settings_item_download).findViewById<Switch>(R.id.item_setting_switch_view)
        // The switch must start off, so a single click shows the stored value turning true.
        assertFalse(download.isChecked)
        download.performClick()
        assertTrue(TboApplication.settingsStorage.isDownloadMobileAllowed)

        Shown.tap(Shown.text(settings, home.getString(R.string.settings_imprint))!!)
        // The web view is looked up inside the SettingsWebFragment overlay's view.
        val web = AppRun.waitFor { Shown.overlay<SettingsWebFragment>(home) }!!.requireView().findViewById<WebView>(R.id.custom_web_view)
        // The shadow's lastLoadedUrl is the URL passed to the web view, compared with the imprint
        // string resource.
        assertEquals(home.getString(R.string.setting_imprint_url), shadowOf(web).lastLoadedUrl)
    }
}
