package de.briritra.swr3

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.cyvonor.swr3.interfaces.api.ApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import java.nio.file.Files
import java.nio.file.Path

/** Runs the app as the system would, against the stand-in backend (each test class in a fresh JVM). */
object AppRun {

    /** Runs the main looper until [value] gives a result, while the app's network calls complete. */
    fun <T> waitFor(value: () -> T?): T? {
        repeat(100) {
            idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /**
     * Runs the main looper's due tasks as ShadowLooper.idle() does, but at most [max] of them: a looping view animation
     * (a playing row's equalizer) moves the clock with each frame, so a due frame would follow forever.
     */
    fun idle(max: Int = 500) {
        val looper = shadowOf(Looper.getMainLooper())
        var run = 0
        while (!looper.isIdle && run++ < max) looper.runOneTask()
    }

    fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    /** The stand-in that the last [startBackend] started. */
    lateinit var backend: StandInBackend

    /** Starts the stand-in backend and points the app at it. */
    fun startBackend(stateDir: Path = Files.createTempDirectory("backend")): StandInBackend {
        backend = StandInBackend.start(0, stateDir)
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiServer.Factory.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ApiServer.Factory.KEY_BASE_URL, backend.baseUrl())
            .putString(ApiServer.Factory.KEY_IMAGE_BASE_URL, backend.baseUrl()).commit()
        return backend
    }

    /** Starts the stand-in and walks the first start; gives the intent that opens the home screen. */
    fun startToHome(stateDir: Path = Files.createTempDirectory("backend")): Intent? {
        startBackend(stateDir)
        return firstStart()
    }

    /** Launches MainActivity and skips the onboarding (if not done before); gives the intent that opens the home screen once registered. */
    fun firstStart(): Intent? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.item_boarding_skip)?.performClick()
        return waitFor { shadowOf(activity).nextStartedActivity }
    }
}
