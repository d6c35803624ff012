/*
 * Reads the titles and messages of UpdateAppError and PlayerError against the app's German
 * resources. No network or activity is involved.
 */
package de.cyvonor.swr3.ccc.errors

import de.cyvonor.swr3.ccc.errors.impl.PlayerError
import de.cyvonor.swr3.ccc.errors.impl.server.UpdateAppError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException

/**
 * The plain Application replaces the app's own class, so the texts come from resources alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorTextTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun updateErrorNamesTheApp() {
        val error = UpdateAppError()
        assertEquals("Update verfügbar", error.getTitle(context))
        assertEquals("Bitte aktualisiere Radio, um die App weiter zu nutzen.", error.getMessage(context))
        // Null: the update error has no OK label of its own.
        assertNull(error.getOk(context))
    }

    @Test
    fun playerErrorKnowsNetworkFailures() {
        // An IOException cause is flagged as a network failure.
        assertTrue(PlayerError(IOException("offline")).wasIOException)
        // A cause that is not an IOException falls back to the generic error message.
        assertEquals(context.getString(de.briritra.swr3.R.string.generic_error_message), PlayerError(IllegalStateException()).getMessage(context))
    }
}
