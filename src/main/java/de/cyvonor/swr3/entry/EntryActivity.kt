/*
 * Decides when the app may leave its entry screen: it opens NavigationActivity only after three
 * conditions hold, namely that registration succeeded, onboarding has been seen and the depublish
 * callback has fired. Each condition has its own flag, set by a callback that holds lock while it
 * sets the flag and calls close(), and close() checks all three. Onboarding is shown through a
 * BoardingFragment when SharedPrefsManager reports it as unseen, and registration starts only once
 * onboarding counts as seen.
 */
package de.cyvonor.swr3.entry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import de.cyvonor.android.impl.data.SharedPrefsManager
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.ConnectionRetryDialog
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError
import de.cyvonor.swr3.ccc.errors.impl.restart.RegistrationError
import de.cyvonor.swr3.ccc.navigation.ConfigurationActivity
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.download.DepublishCallback
import de.cyvonor.swr3.entry.boarding.BoardingFragment
import de.cyvonor.swr3.register.impl.RegisterDataService
import de.cyvonor.swr3.register.impl.RegistrationStorage
import javax.inject.Inject
import timber.log.Timber

open class EntryActivity : ConfigurationActivity() {

    /**
     * Kept across recreation through onSaveInstanceState and onCreate, so a fragment that is
     * already attached is reused rather than added twice.
     */
    private var boardingFragment: BoardingFragment? = null
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var splashScreenImage: ImageView

    /**
     * Readiness flags that close() combines. They are reset in onCreate and, apart from that
     * reset, written only while holding lock.
     */
    private var isRegistered = false
    private var hasSeenOnBoarding = false
    private var hasDepublishedTracks = false

    /**
     * Serializes each flag write with the close() check that follows it, so the three callbacks
     * are handled one at a time.
     */
    private val lock = Any()

    companion object {

        @JvmStatic
        fun getReRegisterIntent(context: Context): Intent {
            val intent = Intent(context, EntryActivity::class.java)
            // CLEAR_TASK together with NEW_TASK starts this activity in a fresh task and drops the
            // current task's activities, so the whole entry flow runs again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    @Inject
    lateinit var appRegisterStorage: RegistrationStorage

    @Inject
    lateinit var registerDataService: RegisterDataService

    @Inject
    lateinit var depublishCallback: DepublishCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)

        isRegistered = false
        hasSeenOnBoarding = false
        hasDepublishedTracks = false

        // Must run before depublishCallback and registerDataService are used further down.
        DaggerWrapper.inject(this)

        setContentView(R.layout.activity_entry)

        // Looks up the fragment stored under the class's simple name by onSaveInstanceState.
        // Anything of another type is ignored.
        if(savedInstanceState != null) {
            supportFragmentManager
                    .getFragment(savedInstanceState, BoardingFragment::class.java.simpleName)
                    ?.let {
                        if(it is BoardingFragment) {
                            boardingFragment = it
                        }
                    }
        }

        loadingIndicator = findViewById(R.id.activity_entry_progress)
        splashScreenImage = findViewById(R.id.activity_entry_splash)

        // Depublish completion is one of the three conditions. The registration is removed in
        // onDestroy.
        depublishCallback.registerForDepublish {
            synchronized(lock) {
                Timber.d("onCreate() - hasDepublishedTracks = true")
                hasDepublishedTracks = true
                close()
            }
        }

        // When onboarding was already seen, registration starts at once. Otherwise it waits for
        // the fragment to report completion.
        if(SharedPrefsManager.hasSeenOnboarding()) {
            synchronized(lock) {
                Timber.d("onCreate() - onboarding already seen")
                hasSeenOnBoarding = true
                registerIfRequired()
                close()
            }
        } else {
            // Built on every creation and handed to the fragment, also to one restored from saved
            // state, so onboarding always finishes through this activity.
            val onBoardingFinished: () -> Unit = {
                supportFragmentManager.findFragmentById(R.id.activity_entry_root)
                        ?.let {
                            supportFragmentManager.beginTransaction()
                                    .remove(it)
                                    .commit()
                        }

                SharedPrefsManager.markOnboardingAsSeen()
                synchronized(lock) {
                    Timber.d("onCreate() - finished onboarding")
                    hasSeenOnBoarding = true
                    registerIfRequired()
                    close()
                }
            }
            // A restored fragment keeps its instance, so only the shared callback is replaced.
            if(boardingFragment == null) {
                boardingFragment = BoardingFragment.newInstance(onBoardingFinished)
            } else {
                BoardingFragment.callback = onBoardingFinished
            }

            boardingFragment?.let {
                // A restored fragment is already attached, and this check keeps it from being
                // added a second time.
                if(it.isAdded.not()) {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.activity_entry_root, it)
                            .commit()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        boardingFragment?.let {
            // putFragment needs a fragment that the manager holds. An unattached fragment is not
            // saved, and onCreate then builds a new one.
            if(it.isAdded) {
                supportFragmentManager.putFragment(outState, BoardingFragment::class.java.simpleName, it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        depublishCallback.unregisterForDepublish()
    }

    /**
     * A retry calls this again and registers a new callback, so each attempt reports separately.
     */
    private fun registerIfRequired() {
        registerDataService.startRegisterIfRequired(object : RegisterDataService.RegisterCallback {
            override fun onRegistered() {
                synchronized(lock) {
                    Timber.d("registerIfRequired() - onRegistered()")
                    Timber.d("registerIfRequired() - State: ${appRegisterStorage.boardingState} | Region: ${appRegisterStorage.boardingRegion}")

                    isRegistered = true
                    close()
                }
            }

            override fun onError(error: Error?) {
                Timber.d("registerIfRequired() - onError()")
                // Only a ConnectionError offers a retry. Retry waits 1000 ms and then restarts
                // registration, and cancel finishes the activity. Any other error, including null,
                // is passed on as a RegistrationError.
                if(error is ConnectionError) {
                    dialogHandler.onDialog(ConnectionRetryDialog(
                            {  Handler().postDelayed({ registerIfRequired() }, 1000) }
                        , { finish() }))
                } else {
                    dialogHandler.onError(RegistrationError())
                }
            }
        })
    }

    private fun close() {
        // Once onboarding is done, the splash and progress views stay visible while the remaining
        // conditions are still pending.
        if(hasSeenOnBoarding) {
            loadingIndicator.visibility = View.VISIBLE
            splashScreenImage.visibility = View.VISIBLE
        }

        Timber.d("close() isRegistered = $isRegistered | hasSeenOnBoarding = $hasSeenOnBoarding | hasDepublishedTracks = $hasDepublishedTracks")

        // Example: onboarding done, registration done, depublish not yet fired gives true, true,
        // false, so nothing starts. When the depublish callback sets the last flag, its close()
        // call opens navigation.
        if(isRegistered && hasSeenOnBoarding && hasDepublishedTracks) {
            val intent = Intent(this, NavigationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finishWithoutUnregister()
        }
    }
}
