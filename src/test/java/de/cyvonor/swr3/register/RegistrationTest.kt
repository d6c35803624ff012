/*
 * Builds the registration objects by running DaggerWrapper.inject on a bare EntryActivity. It
 * drives RegisterDataService against a StandInBackend whose state lives in a temp directory, so a
 * restart on the same port keeps it. Each service call reports to an Outcome callback that pumps
 * the main looper until a success or error arrives. A Timber tree records the app's log lines, so
 * tests can count failed requests or restart the backend from inside the retry path. Results are
 * checked in RegistrationStorage and in the backend's registrations.json.
 */
package de.cyvonor.swr3.register

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError
import de.cyvonor.swr3.entry.EntryActivity
import de.cyvonor.swr3.entry.boarding.BoardingState
import de.cyvonor.swr3.interfaces.api.ApiServer
import de.cyvonor.swr3.register.impl.RegisterDataService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import timber.log.Timber
import java.net.URI
import java.nio.file.Files
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Registration through the app's RegisterDataService and RegistrationStorage against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    /**
     * One directory per test instance; handing it to every start keeps registrations across a stop
     * and a restart.
     */
    private val state = Files.createTempDirectory("backend")
    private var backend: StandInBackend? = null
    private val logs: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Called by the tree for every logged message; the default does nothing, and a test replaces
     * it to react to one message.
     */
    private var onLog: (String) -> Unit = {}

    /** Records the app's log lines (the retry rule logs each failed request and each retry). */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logs += message
            onLog(message)
        }
    }

    @After
    fun tearDown() {
        // Timber trees are global, so the tree planted in entry() is removed here; otherwise it
        // would keep logging into this instance after the test.
        Timber.uprootAll()
        // The runCatching keeps a failing stop from failing the teardown.
        runCatching { backend?.stop() }
    }

    /** Starts the stand-in (again on [port] when given, keeping its state) and points the app at it. */
    private fun startBackend(port: Int = 0): Int {
        // Port 0 lets the backend pick a free port; the returned port lets a later call bring it
        // back on the same one.
        val started = StandInBackend.start(port, state)
        backend = started
        val url = started.baseUrl()
        // Both base URLs go into the preferences ApiServer.Factory uses; tests call this before
        // entry(), so the injected services target this backend.
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiServer.Factory.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ApiServer.Factory.KEY_BASE_URL, url).putString(ApiServer.Factory.KEY_IMAGE_BASE_URL, url).commit()
        return URI(url).port
    }

    /** The registration objects as the app's Dagger component hands them to EntryActivity. */
    private fun entry(): EntryActivity = EntryActivity().also {
        // Planted on every entry() call; tearDown uproots it.
        Timber.plant(tree)
        DaggerWrapper.inject(it)
    }

    /**
     * Gives the empty string when the backend has never written the file, for example when no
     * request reached it.
     */
    private fun backendIds(): String = state.resolve("registrations.json").let { if (Files.exists(it)) String(Files.readAllBytes(it)) else "" }

    private class Outcome : RegisterDataService.RegisterCallback {
        /**
         * A count of one, so the first success or error releases await; any later callback still
         * updates the fields.
         */
        private val done = CountDownLatch(1)
        @Volatile var registered = 0
        val errors: MutableList<Error?> = Collections.synchronizedList(mutableListOf())
        override fun onRegistered() { registered++; done.countDown() }
        override fun onError(error: Error?) { errors += error; done.countDown() }
        /** Runs the main looper, where the app receives the backend's answers, until a result arrives. */
        fun await() = apply {
            // At most 200 rounds of idling plus a 100 ms wait, about 20 seconds, before the test
            // fails.
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done.await(100, TimeUnit.MILLISECONDS)) return@apply
            }
            throw AssertionError("no registration result")
        }
    }

    /**
     * Creates an Outcome, hands it to the service call, and blocks until the first result.
     */
    private fun run(start: (RegisterDataService.RegisterCallback) -> Unit) = Outcome().also(start).await()

    @Test
    fun firstStartRegistersAndStoresTheBackendsAppId() {
        startBackend()
        val app = entry()
        assertFalse(app.appRegisterStorage.isRegistered)
        val outcome = run(app.registerDataService::startRegisterIfRequired)
        assertEquals(1, outcome.registered)
        val id = app.appRegisterStorage.appId
        // The id is searched with its quotes, so it must appear as a whole JSON string in the
        // backend's file.
        assertTrue(id.isNotEmpty() && backendIds().contains("\"$id\""))
        assertNotNull(app.appRegisterStorage.registeredAt)
    }

    @Test
    fun storedAppIdIsReused() {
        val port = startBackend()
        val app = entry()
        run(app.registerDataService::startRegisterIfRequired)
        val id = app.appRegisterStorage.appId
        val registeredAt = app.appRegisterStorage.registeredAt
        backend!!.stop()
        // With an app id stored no request is sent: the backend is down and registration still succeeds at once.
        val again = Outcome().also(app.registerDataService::startRegisterIfRequired)
        assertEquals(1, again.registered)
        // A region change registers again with the stored id; the backend keeps it.
        startBackend(port)
        // Restarted on the old port, so the base URL already stored in preferences reaches it
        // again.
        assertEquals(1, run(app.registerDataService::registerAfterRegionChange).registered)
        assertEquals(id, app.appRegisterStorage.appId)
        assertEquals(registeredAt, app.appRegisterStorage.registeredAt)
    }

    @Test
    fun clearRegisterAndTryAgainGetsANewAppId() {
        startBackend()
        val app = entry()
        run(app.registerDataService::startRegisterIfRequired)
        val old = app.appRegisterStorage.appId
        // Clearing drops the stored id, so this registration makes the backend issue a different
        // one.
        assertEquals(1, run(app.registerDataService::clearRegisterAndTryAgain).registered)
        assertNotEquals(old, app.appRegisterStorage.appId)
        assertTrue(backendIds().contains("\"${app.appRegisterStorage.appId}\""))
    }

    @Test
    fun failedRegistrationIsRetriedAndSucceedsWhenTheBackendIsBack() {
        // The port is kept so the backend can come back where the app's stored URL points.
        val port = startBackend()
        backend!!.stop()
        val app = entry()
        // The backend comes back while the first retry is being started.
        onLog = { if (it.startsWith("Register failed - 1#")) startBackend(port) }
        val outcome = run(app.registerDataService::startRegisterIfRequired)
        assertEquals(1, outcome.registered)
        // No error callback: the retry's success is the only result the caller sees.
        assertTrue(outcome.errors.isEmpty())
        assertTrue(backendIds().contains("\"${app.appRegisterStorage.appId}\""))
    }

    @Test
    fun registrationGivesUpAfterThreeRetriesAndWipesItsData() {
        startBackend()
        backend!!.stop()
        val app = entry()
        // A non-default boarding state is stored first, so the reset after giving up can be
        // observed.
        app.appRegisterStorage.storeBoardingState(BoardingState.RP)
        val outcome = run(app.registerDataService::startRegisterIfRequired)
        // Exactly one error callback, and its error is null.
        assertEquals(listOf<Error?>(null), outcome.errors)
        assertEquals(0, outcome.registered)
        // One first request and three retries, each failing.
        assertEquals(4, logs.count { it.startsWith("startRegister().onFailure()") })
        assertFalse(app.appRegisterStorage.isRegistered)
        assertEquals(BoardingState.getDefault(), app.appRegisterStorage.boardingState)
    }

    @Test
    fun offlineRegistrationFailsAtOnceWithoutRequest() {
        startBackend()
        val app = entry()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // No await: errors.single() below passes only if the ConnectionError was already delivered
        // during this call.
        val outcome = Outcome().also(app.registerDataService::startRegisterIfRequired)
        assertTrue(outcome.errors.single() is ConnectionError)
        // A short pause gives any request that was sent anyway time to reach the backend and write
        // its file.
        Thread.sleep(300)
        assertFalse(app.appRegisterStorage.isRegistered)
        assertEquals("", backendIds())
    }
}
