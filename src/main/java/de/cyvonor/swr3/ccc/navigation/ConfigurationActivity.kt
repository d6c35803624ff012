/*
 * Base activity that connects each screen to a shared dialog handler and restricts its
 * orientation. On create it injects dependencies, builds its own DialogManager and passes it to
 * the injected DialogHandler. It passes the manager again on each resume, so the handler targets
 * whichever activity is in front. On destroy the handler is unregistered unless
 * finishWithoutUnregister set a one-shot flag first. Memory-trim signals are forwarded to the
 * Glide image cache.
 */
package de.cyvonor.swr3.ccc.navigation

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.cyvonor.android.impl.GlideApp
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.DialogManager

import javax.inject.Inject

/**
 * This class extends [AppCompatActivity].<br></br>
 * It is used as a parent class for activities.<br></br>
 * It registers the activity to the [DialogHandler].<br></br>
 * It also locks small, normal and large screens to portrait orientation.
 */
open class ConfigurationActivity : AppCompatActivity()
{
    @Inject
    lateinit var dialogHandler: DialogHandler
    private lateinit var dialogManager: DialogManager
    private var cleanFinish = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because reading the lateinit dialogHandler on the next lines
        // would otherwise throw.
        DaggerWrapper.inject(this)
        dialogManager = DialogManager(this)
        dialogHandler.setCurrentManager(dialogManager)
        // Only extra-large screens may use landscape
        val screenSize = resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
        // Masking screenLayout keeps only the size bits, so an extra-large or undefined size skips
        // this branch and leaves the requested orientation untouched.
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL || screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }
    
    override fun onResume() {
        // Each ConfigurationActivity sets itself as current, so re-setting on resume takes the
        // handler back from an activity that claimed it in the meantime.
        dialogHandler.setCurrentManager(dialogManager)
        super.onResume()
    }
    
    override fun onDestroy() {
        if (!cleanFinish)
        {
            dialogHandler.unregister()
        }
        // The flag is reset here, so it skips unregistering only for the one destroy that follows
        // finishWithoutUnregister.
        cleanFinish = false
        super.onDestroy()
    }
    
    /**
     * Finishes the activity while keeping the dialog handler registered; see onDestroy.
     */
    fun finishWithoutUnregister() {
        cleanFinish = true
        finish()
    }
    
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        GlideApp.get(this).onTrimMemory(level)
    }
}
