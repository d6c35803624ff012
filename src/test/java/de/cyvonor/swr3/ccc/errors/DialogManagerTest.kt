/*
 * Checks which server codes ServerErrorFactory maps to which errors, and how DialogManager turns
 * errors into alert dialogs. The manager is built on a plain AppCompatActivity set up by
 * Robolectric. Network state is driven through the callbacks registered with the
 * ConnectivityManager shadow.
 */
package de.cyvonor.swr3.ccc.errors

import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatActivity
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError
import de.cyvonor.swr3.ccc.errors.impl.GeoBlockingError
import de.cyvonor.swr3.ccc.errors.impl.server.GenericServerError
import de.cyvonor.swr3.ccc.errors.impl.server.ServerErrorFactory
import de.cyvonor.swr3.ccc.errors.impl.server.UpdateAppError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.IOException

/** J29: errors reach the user as the right dialog, or none. */
@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity and manager.
     */
    private val manager = DialogManager(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

    /**
     * Gives null when no alert dialog has been shown.
     */
    private fun shownTitle() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.toString() }

    @Test
    fun serverCodesMapToErrors() {
        assertTrue(ServerErrorFactory.from(426) is UpdateAppError)
        assertTrue(ServerErrorFactory.from(451) is GeoBlockingError)
        assertTrue(ServerErrorFactory.from(500) is GenericServerError)
    }

    @Test
    fun connectionErrorStaysHiddenWhileTheNetworkIsUp() {
        val connectivity = TboApplication.appContext.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // Each registered network callback is told that the network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        manager.onError(ConnectionError(IOException("timeout")))
        // While the network is up, a connection error must show no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Once the network is reported lost, the same kind of error must show the "Keine
        // Verbindung" dialog.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        manager.onError(ConnectionError(IOException("offline")))
        assertEquals("Keine Verbindung", shownTitle())
    }

    @Test
    fun updateErrorAsksForTheUpdateAndOneDialogAtATime() {
        manager.onError(UpdateAppError())
        assertEquals("Update verfügbar", shownTitle())
        // A second error while the update dialog is open must not replace it: the latest dialog is
        // still the update dialog.
        manager.onError(GenericServerError())
        assertEquals("Update verfügbar", shownTitle())
    }
}
