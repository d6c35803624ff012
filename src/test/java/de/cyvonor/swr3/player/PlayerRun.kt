package de.cyvonor.swr3.player

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.player.media.MediaService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The system's part in playback under Robolectric: the media service the player binds, and a clock that moves. */
object PlayerRun {

    private val service = Robolectric.buildService(MediaService::class.java)
    private var created = false

    /** The MediaService the player binds. */
    val mediaService: MediaService get() = service.get()

    /**
     * Hands the player MediaService's binder when it binds; [waitFor] creates the service once the player
     * has started it, as the system would.
     */
    fun serveMediaService() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), service.get().onBind(Intent()))
    }

    /** The system starts the media service on its own, e.g. for a media button, before the player does. */
    fun startMediaService() {
        serveMediaService()
        service.create()
        created = true
    }

    /**
     * Runs the main looper until [value] gives a result, moving the clock [clockMs] each round (the app's delayed
     * commands and ExoPlayer's threads wait on it); with 0 the player stays buffering, as no time passes.
     */
    fun <T> waitFor(clockMs: Long = 0, value: () -> T?): T? {
        repeat(100) {
            if (clockMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs)) else AppRun.idle()
            if (!created && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()?.component?.className == MediaService::class.java.name) {
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
                service.create()
                created = true
            }
            value()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
