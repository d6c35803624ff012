/*
 * A local HttpServer records the headers of the latest request made through the app's shared
 * OkHttp client. The tests check the Authorization and DNT headers against the app's string
 * resources and the tracking setting. The first test also sends an empty POST to the register path
 * of a freshly started StandInBackend, to show that the same credentials are accepted there.
 */
package de.cyvonor.swr3.ccc.api

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import de.briritra.swr3.R
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.utils.OkHttp
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.StandInBackend
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files

/** The headers the app's HTTP client adds to every backend request. */
@RunWith(RobolectricTestRunner::class)
class SwrBasicAuthInterceptorTest {

    /**
     * Written by the server's handler thread and read after each call.
     */
    private var seen: Headers? = null
    /**
     * Port 0 lets the system choose a free loopback port; JUnit creates a new instance, and so a
     * new server, for each test.
     */
    private val recorder = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Records the headers before sending 204 with no body (-1), so seen is set before
        // execute() returns.
        createContext("/") { ex -> seen = ex.requestHeaders; ex.sendResponseHeaders(204, -1); ex.close() }
        start()
    }

    @After
    fun stop() = recorder.stop(0)

    /** Sends a request through the app's shared client and gives the headers that arrived. */
    private fun headersOfAppRequest(): Headers {
        // execute() blocks until the response arrives; close() releases the connection.
        OkHttp.get().newCall(Request.Builder().url("http://127.0.0.1:${recorder.address.port}/v2/x").build()).execute().close()
        return seen!!
    }

    @Test
    fun requestsCarryTheConfiguredBasicAuthWhichTheBackendAccepts() {
        val app = RuntimeEnvironment.getApplication()
        // Credentials.basic gives "Basic " followed by the Base64 of user:password, the form the
        // header must carry.
        val expected = Credentials.basic(app.getString(R.string.api_auth_user), app.getString(R.string.api_auth_password))
        assertEquals(listOf(expected), headersOfAppRequest()["Authorization"])
        // Port 0 and a fresh temporary directory give this backend its own port and state.
        val backend = StandInBackend.start(0, Files.createTempDirectory("backend"))
        try {
            val register = Request.Builder().url(backend.baseUrl() + "v2/register/swr3").post(ByteArray(0).toRequestBody()).build()
            assertEquals(200, OkHttp.get().newCall(register).execute().use { it.code })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun doNotTrackFollowsTheTrackingSetting() {
        // Tracking is allowed here, which the client sends as DNT "0"; disallowing it sends "1".
        assertEquals(listOf("0"), headersOfAppRequest()["DNT"])
        TboApplication.settingsStorage.isTrackingAllowed = false
        assertEquals(listOf("1"), headersOfAppRequest()["DNT"])
        // Allowing tracking again is checked too, so the header follows each change, not just the
        // first.
        TboApplication.settingsStorage.isTrackingAllowed = true
        assertEquals(listOf("0"), headersOfAppRequest()["DNT"])
    }
}
