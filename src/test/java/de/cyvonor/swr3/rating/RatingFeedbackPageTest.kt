/*
 * Writes the rating counters to shared preferences before the home activity is built, so the
 * rating dialog appears on this launch. It then taps the dialog's negative button and checks that
 * the web view loads the feedback URL and that the page title text is on screen.
 */
package de.cyvonor.swr3.rating

import android.content.DialogInterface
import android.webkit.WebView
import de.briritra.swr3.AppRun
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J24: a "bad" answer to the rating prompt opens the web feedback page. */
@RunWith(RobolectricTestRunner::class)
class RatingFeedbackPageTest {

    @Test
    fun badRatingOpensFeedbackPage() {
        val intent = AppRun.startToHome()!!
        // Runs after startToHome and before buildActivity, so the counters are already stored when
        // the home screen performs its rating check.
        RatingPromptTest.storeRatingConditions()
        val home = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        AppRun.waitFor { RatingPromptTest.ratingDialog(home) }!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        val page = AppRun.waitFor { home.findViewById<WebView>(R.id.custom_web_view) }!!
        // The shadow reports the last URL passed to the web view, which must be the feedback URL
        // string resource.
        assertEquals(home.getString(R.string.rating_feedback_url), shadowOf(page).lastLoadedUrl)
        assertEquals(true, home.getString(R.string.rating_feedback_webview_title) in AppRun.texts(home.window.decorView))
    }
}
