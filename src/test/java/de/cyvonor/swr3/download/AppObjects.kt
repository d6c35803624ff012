package de.cyvonor.swr3.download

import android.app.Activity
import android.content.Context
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.DialogManager
import org.robolectric.Robolectric
import standin.backend.StandInBackend
import java.nio.file.Files
import java.nio.file.Path

/** The app's singletons as its Dagger component (held by DaggerWrapper) hands them out. */
object AppObjects {

    @Suppress("UNCHECKED_CAST")
    fun <T> get(name: String): T {
        val component = DaggerWrapper::class.java.getDeclaredField("appComponent").apply { isAccessible = true }.get(null)
        val provider = component.javaClass.getDeclaredField(name + "Provider").apply { isAccessible = true }.get(component)
        return provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider) as T
    }

    /** Starts the stand-in backend and registers the app by walking it into the home screen. */
    fun startRegistered(stateDir: Path = Files.createTempDirectory("backend")): StandInBackend {
        checkNotNull(AppRun.startToHome(stateDir)) { "registration did not finish" }
        return AppRun.backend
    }

    /** Lets the app's dialogs show on a plain activity. */
    fun showDialogs(): Context {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        get<DialogHandler>("dialogHandler").setCurrentManager(DialogManager(activity))
        return activity
    }
}
