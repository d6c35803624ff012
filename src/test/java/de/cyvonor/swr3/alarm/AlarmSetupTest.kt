/*
 * Opens the alarm settings on the home screen and checks that starting an alarm schedules it as an
 * alarm clock and opens AlarmActiveActivity. The field home is set by openAlarmSettings() and must
 * be set before click() is used. The second test sets a stored alarm time three days in the past
 * and checks that the time passed on when the alarm starts falls within the next 24 hours.
 */
package de.cyvonor.swr3.alarm

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import de.briritra.swr3.AppRun
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** J23: a wake-up time picked under Settings → Alarm and started is set as the system's alarm clock. */
@RunWith(RobolectricTestRunner::class)
class AlarmSetupTest {

    private lateinit var home: NavigationActivity

    /**
     * Polls until a view with this id exists in home and is shown, then clicks it; the !! fails
     * the test if it never appears.
     */
    private fun click(id: Int) = AppRun.waitFor { home.findViewById<View>(id)?.takeIf { it.isShown } }!!.performClick()

    private fun openAlarmSettings() {
        // AppRun.startToHome() gives the intent that NavigationActivity is built from.
        home = Robolectric.buildActivity(NavigationActivity::class.java, AppRun.startToHome()).setup().get()
        click(R.id.activity_navigation_settingsImageView)
        click(R.id.settings_item_alarm)
    }

    @Test
    fun alarmSetInSettingsIsScheduled() {
        openAlarmSettings()
        click(R.id.settings_alarm_time_container)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(6, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The picked time must be shown as zero-padded 24-hour time.
        assertEquals("06:30", home.findViewById<TextView>(R.id.settings_alarm_time).text.toString())
        click(R.id.settings_alarm_start_button)

        // Pressing start must open AlarmActiveActivity; nextStartedActivity takes that intent from
        // the queue.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(AlarmActiveActivity::class.java.name, started.component?.className)
        val alarmScreen = Robolectric.buildActivity(AlarmActiveActivity::class.java, started).setup().get()

        // A non-null alarmClockInfo shows the alarm was scheduled as an alarm clock rather than a
        // plain alarm.
        val alarm = shadowOf(home.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.alarmClockInfo!!.triggerTime }
        assertEquals(listOf(6, 30), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        // 06:30 is the next such time from now. For example, at 07:00 it is tomorrow, 23.5 hours
        // ahead, so it lies within 0 to 24 hours.
        assertTrue(at.timeInMillis - System.currentTimeMillis() in 0..24 * 3600_000L)
        // The screen's extra defaults to -1 when it is missing, which could not match a scheduled
        // trigger time.
        assertEquals(started.getLongExtra(AlarmActiveActivity.SETUP_ALARM_EXTRA, -1), alarm.triggerAtMs)
        assertEquals("Der Wecker klingelt um 06:30 Uhr", alarmScreen.findViewById<TextView>(R.id.activity_alarm_time_text).text.toString())
    }

    @Test
    fun alarmTimeStoredDaysAgoIsStartedForTheComingDay() {
        // A time stored three days ago must not be used as it is; the started screen must get a
        // time on the coming day.
        val daysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }.timeInMillis
        TboApplication.alarmStorage.setLastAlarmTime(daysAgo)
        openAlarmSettings()
        click(R.id.settings_alarm_start_button)
        val at = shadowOf(home).nextStartedActivity.getLongExtra(AlarmActiveActivity.SETUP_ALARM_EXTRA, -1)
        assertTrue(at - System.currentTimeMillis() in 0..24 * 3600_000L)
    }
}
