package de.cyvonor.swr3.rating

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.RatingDialog
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import de.cyvonor.swr3.settings.ui.SettingsWebFragment
import de.cyvonor.swr3.tracking.TrackingAnalytics

class RatingHandler(private val context: Context) {

    companion object {
        // Create a unique installation date for each new installation and dialog in app.
        private val KEY_INSTALLATION_DATE = "installation_date_" + TboApplication.instance.versionCode
        private val KEY_DIALOG_SHOWN = "dialog_shown_for_" + TboApplication.instance.versionCode

        // Counts how often the app is opened within seven days.
        private const val KEY_WEEK_TIMESTAMP = "week_timestamp"
        private const val KEY_WEEK_OPEN_COUNTER = "week_open_counter"

        private const val SHARED_PREFS_FILE = "prefs_rating_tool"

        // Dialog appears only once, when the condition is fulfilled.
        private const val DIALOG_TRIGGER = 3
    }

    private val manager: ReviewManager = ReviewManagerFactory.create(context)

    // Constants for time calculation
    private val twoWeeks: Long = 14 * 24 * 3600L * 1000 // Two weeks in milliseconds

    private val sevenDays = 7 * 24 * 3600L * 1000 // Seven days in milliseconds

    private val prefs = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)

    /**
     * This one editor is shared by every write here. Each apply() commits whatever is pending on
     * it.
     */
    private val editor = prefs.edit()

    /**
     * This is read once, when the handler is built. On the very first run it falls back to the
     * current time, which matches the value isNewInstallation() stores moments later.
     */
    private val firstInstallTime = prefs.getLong(KEY_INSTALLATION_DATE, System.currentTimeMillis())

    // Checks whether the app is a new version so that conditions can be reset.
    private fun isNewInstallation(): Boolean {
        if (prefs.contains(KEY_INSTALLATION_DATE)) {
            return false
        }
        editor.putLong(KEY_INSTALLATION_DATE, System.currentTimeMillis()).apply()
        return true
    }

    // Was the dialog shown in that app version?
    private var hasSeenDialog: Boolean
        get() = prefs.getBoolean(KEY_DIALOG_SHOWN, false)
        set(value) = editor.putBoolean(KEY_DIALOG_SHOWN, value).apply()


    private val appOpenCounter: Int
        get() = prefs.getInt(KEY_WEEK_OPEN_COUNTER, 1)


    // Check whether the app was opened 4x within 7 days after 2 weeks.
    fun onAppOpen() {
            // This must run before the hasSeenDialog check, so that an update clears the flag from
            // the previous version's key.
            if (isNewInstallation()) {
                reset()
            }
            if (hasSeenDialog) {
                return
            }

        // Wait two weeks before starting counter
        if (System.currentTimeMillis() - firstInstallTime > twoWeeks) {
            // If week timestamp is set, check if the seven days are over.
            if (prefs.contains(KEY_WEEK_TIMESTAMP)) {
                // The -1 default is never used, because contains() was checked just above.
                val weekTimestamp = prefs.getLong(KEY_WEEK_TIMESTAMP, -1)
                // Are seven days over?
                if (System.currentTimeMillis() - weekTimestamp < sevenDays) {
                    // No, the seven days have not been exceeded -> increase the counter.
                    editor.putInt(KEY_WEEK_OPEN_COUNTER, prefs.getInt(KEY_WEEK_OPEN_COUNTER, 0) + 1).apply()
                } else {
                    // The seven days have been exceeded -> reset the counter. This is the first time the app is opened.
                    resetAppOpenCounter()
                }
            } else {
                // No week timestamp created yet? First time the app is opened.
                resetAppOpenCounter()
            }
        }
    }

    // Reset all values that were set for app opening.
    private fun reset() {
        editor.apply {
            remove(KEY_WEEK_TIMESTAMP)
            remove(KEY_WEEK_OPEN_COUNTER)
            // Here, apply fulfills the task. The app start and its conditions were reset before changing the flag to false.
            apply()
        }
        // The setter applies on its own, after the counter keys are already removed.
        hasSeenDialog = false
    }

    // Set the seven day timestamp for weekly instances.
    private fun resetAppOpenCounter() {
        editor.apply {
            putLong(KEY_WEEK_TIMESTAMP, System.currentTimeMillis())
            // The first open of a window stores 0. With DIALOG_TRIGGER = 3, the dialog becomes due
            // on the fourth open inside the same seven days: 0, 1, 2, 3.
            putInt(KEY_WEEK_OPEN_COUNTER, 0)
            apply()
        }
    }

    /**
     * Show dialog when the user has opened the app a specific amount of times
     */
    private fun shouldShowDialog(): Boolean {
        return (!hasSeenDialog && appOpenCounter >= DIALOG_TRIGGER)
    }
    

    /**
     * Show dialog when the user has opened the app for the fourth time.
     */
    @JvmOverloads
    fun checkAndShowDialog(activity: Activity, dialogHandler: DialogHandler, navigationManager: NavigationManager, isDebug: Boolean = false) {
        // isDebug shows the dialog regardless of the counter and the seen flag.
        if (shouldShowDialog() || isDebug) {
            dialogHandler.onDialog(RatingDialog(
                onGoodRating = {
                    TrackingAnalytics.trackRatingEvent(true)
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val result = task.result
                            val flow = manager.launchReviewFlow(activity, result)
                            flow.addOnCompleteListener { flow ->
                                // Handle result or fail silently
                            }
                        } else {
                            TrackingAnalytics.trackRatingError()
                            // There was some problem, log or handle the error here
                        }
                    }
                },
                onBadRating = {
                    TrackingAnalytics.trackRatingEvent(false)
                    navigationManager.openFragment(
                        SettingsWebFragment.newInstance(activity.getString(de.cyvonor.swr3.app_implementation.common.R.string.rating_feedback_url)),
                        activity.getString(de.cyvonor.swr3.app_implementation.common.R.string.rating_feedback_webview_title),
                    )
                }
            ))
            // Debug showings never mark the dialog as seen, so they can repeat.
            if (!isDebug) {
                hasSeenDialog = true
            }
        }
    }
}
