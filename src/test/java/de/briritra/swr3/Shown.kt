package de.briritra.swr3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.home.HomePage

/** What the home screen shows, found as the user finds it. */
object Shown {

    /** The shown text view with exactly [text] (and [id], if given) below [root]. */
    fun text(root: View, text: String, id: Int = View.NO_ID): TextView? = when (root) {
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { text(root.getChildAt(it), text, id) }
        is TextView -> root.takeIf { it.isShown && it.text.toString() == text && (id == View.NO_ID || it.id == id) }
        else -> null
    }

    /** Taps [view] where the user would: on it or on the nearest clickable view that holds it. */
    fun tap(view: View): Boolean = if (view.hasOnClickListeners()) view.performClick() else tap(view.parent as View)

    /** The fragment the overlay shows, once its view exists. */
    inline fun <reified T : Fragment> overlay(home: NavigationActivity): T? =
        (home.overlayFragment?.childFragment as? T)?.takeIf { it.view != null }

    /** Taps the tab of [page] in the home tab bar. */
    fun openTab(home: NavigationActivity, page: HomePage) {
        home.findViewById<TabLayout>(R.id.navigation_tabLayout).getTabAt(page.position)!!.view.performClick()
    }
}
