/*
 * Drives the home screen's Now tab through the Shown helpers. Tapping a news row opens
 * NewsDetailFragment, whose WebView must load the article URL built from the backend's base URL.
 * After going back, the news module's call-to-action opens NewsOverviewFragment, whose list must
 * show the NEWS titles in order. Each step waits through AppRun.waitFor, because rows and overlays
 * appear only after the app's requests are answered.
 */
package de.cyvonor.swr3.news

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import de.briritra.swr3.AppRun
import de.briritra.swr3.R
import de.briritra.swr3.Shown
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.home.HomePage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J14: a news item of the Now tab opens its article; "more" lists the stand-in's news. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @Test
    fun newsItemOpensArticleAndMoreListsAllNews() {
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        Shown.openTab(home, HomePage.NOW)

        val article = AppRun.waitFor { Shown.text(home.window.decorView, "Neue Radwege im Land") }!!
        Shown.tap(article)
        val web = AppRun.waitFor { Shown.overlay<NewsDetailFragment>(home) }!!.requireView().findViewById<WebView>(R.id.custom_web_view)
        // lastLoadedUrl is the last URL handed to the WebView, so this checks that the article
        // path web/entry/2201 is appended to the backend base.
        assertEquals(AppRun.backend.baseUrl() + "web/entry/2201", shadowOf(web).lastLoadedUrl)

        home.onBackPressed()
        // The title only counts once overlayFragment is null, so the back press has closed the
        // article before the button is searched. The button is found through the title's parent,
        // which ties it to the news module rather than another module.
        val newsTitle = AppRun.waitFor { Shown.text(home.window.decorView, "Nachrichten", R.id.item_content_module_titleTextView).takeIf { home.overlayFragment == null } }!!
        Shown.tap((newsTitle.parent as View).findViewById(R.id.item_content_module_cta_layout))
        val list = AppRun.waitFor { Shown.overlay<NewsOverviewFragment>(home) }!!.requireView().findViewById<RecyclerView>(R.id.overlay_recycler_view)
        // texts sees only rows that are laid out, so the shown titles must be a prefix of NEWS,
        // for example the first three when three fit; the adapter count then checks that all eight
        // are listed.
        val shown = AppRun.waitFor { AppRun.texts(list).filter { it in NEWS }.takeIf { it.isNotEmpty() } }!!
        assertEquals(NEWS.take(shown.size), shown)
        assertEquals(NEWS.size, list.adapter!!.itemCount)
    }

    private val NEWS = listOf("Neue Radwege im Land", "Hitzewelle erwartet", "Stadtfest am Wochenende", "Bahnstrecke wieder frei",
        "Neuer Rekord im Freibad", "Festival-Sommer startet", "Tipps gegen Stau", "Ehrenamt im Verein")
}
