/*
 * start() drives MainActivity through the onboarding pager until it starts another activity, then
 * builds NavigationActivity from that intent and selects each tab in turn. screen() is called
 * after each step: it lets the main looper settle, draws the window into a PNG and prints the
 * texts found by onScreen(). The field count is shared by all screen() calls, so the files are
 * numbered in the order they are taken.
 */
package de.briritra.swr3

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command of the README (`mvn -B test -Dtest=StartApp`): Robolectric, the app's host here, starts the
 * stand-in backend, creates Swr3App, launches MainActivity, walks the first start (each onboarding page with
 * "next", registration) into the home screen and its RADIO, NOW and USER tabs, saves a screenshot of each
 * screen under target/screens and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * Raised before each file name is formatted, so the first screenshot is 01, the second 02, and
     * so on.
     */
    private var count = 0

    @Test
    fun start() {
        AppRun.startBackend()
        val entry = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The onboarding pager may appear only after the looper has run, so this polls for it; the
        // !! fails the test if it never appears.
        val pager = AppRun.waitFor { entry.findViewById<ViewPager2>(R.id.fragment_onboarding_view_pager) }!!
        // nextStartedActivity removes the intent it returns. If MainActivity has already started
        // its next activity here, the onboarding loop is skipped.
        var home = shadowOf(entry).nextStartedActivity
        while (home == null) {
            screen(entry, "onboarding-${pager.currentItem + 1}")
            // Page views live in the ViewPager2's inner RecyclerView (its child 0), so the holder
            // at the current position gives the page shown.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            val shown = pager.currentItem
            page.findViewById<View>(R.id.item_boarding_next).performClick()
            // peekNextStartedActivity leaves the intent queued, so the next line can still take
            // it. The wait ends once the pager has moved on or an activity was started, e.g. after
            // the last page's "next".
            AppRun.waitFor { Unit.takeIf { pager.currentItem != shown || shadowOf(entry).peekNextStartedActivity() != null } }
            home = shadowOf(entry).nextStartedActivity
        }
        // Robolectric only records started intents, so the home activity is built here from the
        // intent that MainActivity started.
        val navigation = Robolectric.buildActivity(NavigationActivity::class.java, home).setup().get()
        val tabs = navigation.findViewById<TabLayout>(R.id.navigation_tabLayout)
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            // The lambda never yields a value, so this call is made only for the waiting it does,
            // not for a result.
            AppRun.waitFor { null }
            // Tabs 0, 1 and 2 are named radio, now and user; any further tab i is named "tab-i".
            screen(navigation, "home-" + listOf("radio", "now", "user").getOrElse(i) { "tab-$it" })
        }
    }

    private fun screen(activity: Activity, name: String) {
        // Runs the main looper's tasks due within the next second, so the screen has settled
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Names sort in the order taken, for example 01-onboarding-1.png, then
        // 02-onboarding-2.png.
        val file = File("target/screens/%02d-%s.png".format(++count, name))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ($file)")
        onScreen(root).forEach { println("   $it") }
    }

    /**
     * Depth-first in child order, this collects the non-blank texts that are both shown and at
     * least partly inside the window; a hidden or clipped group drops its whole subtree.
     */
    private fun onScreen(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { onScreen(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
