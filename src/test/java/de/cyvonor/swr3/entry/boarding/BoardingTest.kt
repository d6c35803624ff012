/*
 * Checks that a first start walks the four onboarding pages by their next buttons into home. It
 * also checks that Settings → Tutorial shows the same pages again and then returns to Settings.
 * walkWithNext drives the ViewPager2's inner RecyclerView page by page and collects each page's
 * text. The same helper therefore serves both walks, and both results are compared with the same
 * expected strings.
 */
package de.cyvonor.swr3.entry.boarding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.briritra.swr3.AppRun
import de.briritra.swr3.MainActivity
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.settings.ui.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: the first start walks the 4 tutorial pages with "next" into home; Settings → Tutorial shows them again. */
@RunWith(RobolectricTestRunner::class)
class BoardingTest {

    /**
     * The order here is the order in which the pages must appear, and the list's size sets how
     * many next taps are made.
     */
    private val pageTexts = listOf(R.string.boarding_start, R.string.boarding_skip, R.string.boarding_shift, R.string.boarding_like)

    /** Taps "next" on each page the pager shows, and gives the texts of the pages seen. */
    private fun walkWithNext(root: View): List<String> {
        val pager = root.findViewById<ViewPager2>(R.id.fragment_onboarding_view_pager)
        // ViewPager2 keeps its pages in a RecyclerView as its first child.
        val pages = pager.getChildAt(0) as RecyclerView
        return pageTexts.indices.map { position ->
            val page = AppRun.waitFor { pages.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { pager.currentItem == position } }!!
            page.findViewById<View>(R.id.item_boarding_next).performClick()
            // The text is read after the tap from the same view, so it belongs to the page that
            // was tapped.
            page.findViewById<TextView>(R.id.item_boarding_text).text.toString()
        }
    }

    @Test
    fun firstStartWalksTutorialIntoHomeAndSettingsShowsItAgain() {
        AppRun.startBackend()
        val entry = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val expected = pageTexts.map { entry.getString(it) }
        assertEquals(expected, walkWithNext(entry.window.decorView))
        // The last next starts NavigationActivity, and the recorded intent is then used to build
        // home.
        val intent = AppRun.waitFor { shadowOf(entry).nextStartedActivity }
        assertEquals(NavigationActivity::class.java.name, intent?.component?.className)

        val home = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        home.findViewById<View>(R.id.activity_navigation_settingsImageView).performClick()
        Shown.tap(AppRun.waitFor { Shown.text(home.window.decorView, home.getString(R.string.setting_tutorial_title)) }!!)
        // The tutorial opens as an overlay holding the same BoardingFragment as at first start.
        val tutorial = AppRun.waitFor { Shown.overlay<BoardingFragment>(home) }!!
        assertEquals(expected, walkWithNext(tutorial.requireView()))
        // the last "next" goes back to the settings
        val overlay = home.overlayFragment!!.childFragmentManager
        // The settings screen comes back inside the overlay's container, found through the
        // overlay's child fragment manager.
        assertNotNull(AppRun.waitFor { overlay.findFragmentById(R.id.overlay_container_frame) as? SettingsFragment })
    }
}
