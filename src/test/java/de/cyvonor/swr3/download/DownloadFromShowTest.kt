/*
 * Follows a show from its detail screen's download button through the system download queue to the
 * user tab. Robolectric's ConnectivityManager is first set to connected Wi-Fi so the download is
 * not held back, and its DownloadManager shadow records the request. The test then plays the
 * system's part: it sets the request's status, writes the file and hands a DOWNLOAD_COMPLETE
 * intent to the app's DownloadCompleteReceiver. A second show is opened in between to check that
 * its button stays in the plain download state.
 */
package de.cyvonor.swr3.download

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.google.android.material.tabs.TabLayout
import de.briritra.swr3.AppRun
import de.briritra.swr3.Screens
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.home.HomePage
import de.cyvonor.swr3.home.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** J13: a show opened from the radio tab is downloaded with its download button and then listed on the user tab; other shows are not marked as downloading. */
@RunWith(RobolectricTestRunner::class)
class DownloadFromShowTest {

    private val title = "Morgenshow vom Tage"

    /**
     * Clicks the show's row once it is listed and waits until its download card is visible. The
     * returned card is the view that the later clicks and state checks use.
     */
    private fun openShow(home: NavigationActivity, title: String): View {
        AppRun.waitFor { Screens.showRow(home, title) }!!.performClick()
        return AppRun.waitFor { home.findViewById<View>(R.id.fragment_show_detail_download_button_card)?.takeIf { it.isShown } }!!
    }

    @Test
    fun downloadedShowIsListedOnUserTab() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        val queued = openShow(home, title)
        // One click queues the download; the request count below shows that it reached
        // DownloadManager.
        queued.performClick()

        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        // The URL ends in this show's media path, so the button asked for this show and not
        // another.
        assertTrue(request.uri.toString().endsWith("/media/ondemand/1201.wav"))
        // The system queues it; the show's button shows the running download. Another show's button offers a download.
        request.setStatus(DownloadManager.STATUS_PENDING)
        // Waits for the progress view, because the button reacts to the status change
        // asynchronously.
        AppRun.waitFor { queued.findViewById<View>(R.id.view_content_download_progress).takeIf { it.isShown } }!!
        home.onBackPressed()
        val other = openShow(home, "Talk am Abend: Freundschaft")
        assertTrue(other.findViewById<View>(R.id.view_content_download_icon).isShown)
        assertFalse(other.findViewById<View>(R.id.view_content_download_progress).isShown)
        home.onBackPressed()
        // The first download of this run; what the system does when it is done: the file is there, DOWNLOAD_COMPLETE is sent.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(16))
        // 0L must equal the id the shadow handed out for this request, so another download started
        // earlier in the same run would break the match.
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
        // Calls the receiver directly; single fails if the app registered no
        // DownloadCompleteReceiver or more than one.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<DownloadCompleteReceiver>().single().onReceive(app, done)

        home.findViewById<TabLayout>(R.id.navigation_tabLayout).getTabAt(HomePage.USER.position)!!.select()
        val user = home.supportFragmentManager.fragments.filterIsInstance<UserFragment>().single()
        // Waits until the title appears among the tab's texts, then checks that the shows section
        // heading is there too.
        val shown = AppRun.waitFor { AppRun.texts(user.requireView()).takeIf { title in it } }
        assertTrue(shown!!.contains(home.getString(R.string.user_shows_title)))
    }
}
