/*
 * Lets the app reach its home screen against the backend, then replaces that backend with a server
 * on the same port that answers every request with 426. Opening NavigationActivity again must show
 * the update dialog, and confirming it must start a store intent for the app's package.
 */
package de.cyvonor.swr3.ccc.errors

import android.app.AlertDialog
import android.content.Intent
import com.sun.net.httpserver.HttpServer
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

/** J29: when the server answers 426 (this app version is too old), the home screen asks for the update and opens the store. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @Test
    fun outdatedAppIsAskedToUpdate() {
        val home = AppRun.startToHome()!!
        // The same port is reused, so the base URL the app already uses now reaches the 426
        // server.
        val port = URL(AppRun.backend.baseUrl()).port
        // The backend is stopped first so that its port is free to bind.
        AppRun.backend.stop()
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            // Every path gets status 426 with no body.
            createContext("/") { it.sendResponseHeaders(426, -1); it.close() }
            start()
        }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, home).setup().get()
        // Polls until a dialog appears; the !! fails the test if none is shown.
        val dialog = AppRun.waitFor { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }!!
        assertEquals("Update verfügbar", shadowOf(dialog).title)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = AppRun.waitFor { shadowOf(activity.application).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store is opened with a market URI built from the app's own package name.
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
    }
}
