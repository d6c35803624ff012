package de.cyvonor.swr3.rating

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import de.briritra.swr3.AppRun
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** J24: two weeks after installing, on an open in a week of several, the home screen asks for a rating; "good" requests the in-app review. */
@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {

    @Test
    fun goodRatingRequestsInAppReview() {
        val intent = AppRun.startToHome()!!
        storeRatingConditions()
        val home = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        val dialog = AppRun.waitFor { ratingDialog(home) }!!

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // No Play Store here: the review library takes the request, then fails it as PLAY_STORE_NOT_FOUND.
        val review = AppRun.waitFor { ShadowLog.getLogsForTag("PlayCore").find { "requestInAppReview (${home.packageName})" in it.msg } }
        assertTrue(review != null)
        assertTrue(!dialog.isShowing)
    }

    companion object {
        /** What RatingHandler stores: installed 15 days ago, three opens counted in the current week. */
        fun storeRatingConditions() {
            val day = 24 * 3600_000L
            val now = System.currentTimeMillis()
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs_rating_tool", Context.MODE_PRIVATE).edit()
                .putLong("installation_date_${TboApplication.instance.versionCode}", now - 15 * day)
                .putLong("week_timestamp", now - 2 * day).putInt("week_open_counter", 3).commit()
        }

        fun ratingDialog(context: Context) = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)
            ?.takeIf { it.isShowing && shadowOf(it).title == context.getString(R.string.rating_dialog_title) }
    }
}
