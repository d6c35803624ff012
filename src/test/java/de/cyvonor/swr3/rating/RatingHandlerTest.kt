/*
 * Runs RatingHandler directly against its shared-preferences file. Each simulated start builds a
 * new handler, calls onAppOpen and then checkAndShowDialog, with a DialogHandler that only records
 * what it receives. Tests seed the version-keyed install date or the week timestamp and counter,
 * open a number of times, and count the recorded dialogs.
 */
package de.cyvonor.swr3.rating

import android.app.Activity
import android.content.Context
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.RatingDialog
import de.cyvonor.swr3.ccc.errors.SwrDialog
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rating dialog: after two weeks, on the fourth open within seven days, once per app version. */
@RunWith(RobolectricTestRunner::class)
class RatingHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("prefs_rating_tool", Context.MODE_PRIVATE)
    private val version = TboApplication.instance.versionCode
    /**
     * Milliseconds in a day: 24 × 3,600,000 = 86,400,000.
     */
    private val day = 24 * 3600_000L
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val shown = mutableListOf<SwrDialog>()
    private val dialogs = object : DialogHandler() {
        override fun onDialog(dialog: SwrDialog) { shown += dialog }
    }

    /**
     * The key carries the current version code, so only this version's install date is set. For
     * example, 15 days puts it 1,296,000,000 ms in the past.
     */
    private fun installedDaysAgo(days: Int) =
        prefs.edit().putLong("installation_date_$version", System.currentTimeMillis() - days * day).commit()

    /** One app start as the app runs it: onAppOpen at launch, then the check on the home screen. */
    private fun open(times: Int = 1) = repeat(times) {
        // A fresh handler on every open, so each open works from what earlier opens stored.
        RatingHandler(context).apply { onAppOpen(); checkAndShowDialog(activity, dialogs, NavigationManager()) }
    }

    @Test
    fun fourthOpenInAWeekAfterTwoWeeksShowsDialogOnce() {
        installedDaysAgo(15)
        open(3)
        assertEquals(0, shown.size)
        open()
        assertEquals(1, shown.size)
        assertEquals(RatingDialog::class.java, shown[0].javaClass)
        open(3)
        assertEquals(1, shown.size)
    }

    @Test
    fun noDialogWithinTwoWeeks() {
        installedDaysAgo(13)
        open(6)
        assertEquals(0, shown.size)
    }

    @Test
    fun opensOfAnExpiredWeekDoNotCount() {
        installedDaysAgo(30)
        open(3)
        // Backdating the week start by 8 days expires the week. The next three opens then start a
        // new count, and the single open after them is the fourth in that week.
        prefs.edit().putLong("week_timestamp", System.currentTimeMillis() - 8 * day).commit()
        open(3)
        assertEquals(0, shown.size)
        open()
        assertEquals(1, shown.size)
    }

    @Test
    fun newVersionStartsOver() {
        // Seeds only the previous version code: an old install date, a shown flag, and a week
        // already at three opens. The clear() removes earlier entries before these are written.
        prefs.edit().clear().putLong("installation_date_${version - 1}", System.currentTimeMillis() - 30 * day)
            .putBoolean("dialog_shown_for_${version - 1}", true)
            .putLong("week_timestamp", System.currentTimeMillis()).putInt("week_open_counter", 3).commit()
        // The seeded counter would reach four here, yet nothing shows, because this version's
        // install date is not two weeks old.
        open(4)
        assertEquals("the two weeks restart with the update", 0, shown.size)
        // Backdating this version's install date lets the next four opens show the dialog despite
        // the old version's shown flag.
        installedDaysAgo(15)
        open(4)
        assertEquals("the earlier version's dialog does not block this one", 1, shown.size)
    }
}
