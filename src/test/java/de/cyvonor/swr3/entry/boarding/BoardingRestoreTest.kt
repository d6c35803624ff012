package de.cyvonor.swr3.entry.boarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.briritra.swr3.AppRun
import de.briritra.swr3.MainActivity
import de.briritra.swr3.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: the onboarding that the system re-creates still ends in home; its own class, as the first start is kept in a process-wide store. */
@RunWith(RobolectricTestRunner::class)
class BoardingRestoreTest {

    @Test
    fun skipAfterTheOnboardingWasRecreatedOpensHome() {
        AppRun.startBackend()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // a restore in a new process starts without the callback that newInstance stored
        BoardingFragment.callback = null
        val entry = controller.recreate().get()
        val page = AppRun.waitFor { (entry.findViewById<ViewPager2>(R.id.fragment_onboarding_view_pager)?.getChildAt(0) as? RecyclerView)?.getChildAt(0) }!!
        page.findViewById<View>(R.id.item_boarding_skip).performClick()
        val intent = AppRun.waitFor { shadowOf(entry).nextStartedActivity }
        assertEquals(NavigationActivity::class.java.name, intent?.component?.className)
    }
}
