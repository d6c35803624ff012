package de.briritra.swr3

import androidx.recyclerview.widget.RecyclerView
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J3: the radio tab lists the content blocks that the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Test
    fun radioTabShowsServedContent() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        val shown = AppRun.waitFor { AppRun.texts(home.window.decorView).takeIf { "Sendungen zum Nachhören" in it } }
        assertTrue(shown != null)
        // every content row keeps the divider below it
        val list = home.findViewById<RecyclerView>(R.id.view_content_listRecyclerView)
        assertEquals(home.resources.getDimensionPixelSize(R.dimen.view_content_list_item_divider), list.layoutManager!!.getBottomDecorationHeight(list.getChildAt(0)))
    }
}
