/*
 * Starts NavigationActivity with the intent from AppRun.startToHome plus a "deeplink" extra, then
 * waits for the main view pager to move to the user page.
 */
package de.cyvonor.swr3.push

import androidx.viewpager.widget.ViewPager
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.home.HomePage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J: a push deep link opens its page on the home screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigationTest {

    @Test
    fun pushLinkOpensPage() {
        val intent = AppRun.startToHome()!!.putExtra("deeplink", "https://radio.example/p/me")
        val home = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val pager = home.findViewById<ViewPager>(R.id.activity_navigation_mainViewPager)
        // The wait yields a value only once currentItem equals the USER position, so the equality
        // holds only after the pager has switched.
        assertEquals(HomePage.USER.position, AppRun.waitFor { pager.currentItem.takeIf { it == HomePage.USER.position } })
    }
}
