/*
 * Full-screen alarm screen that turns intent extras into one of three states: a running alarm with
 * its time, a ringing alarm with a snooze button, or a snoozed alarm. Extras that arrive at
 * creation or through onNewIntent are both processed in onResume, which passes them to
 * handleIntent and then clears them. Stop, snooze and back taps go to the injected AlarmHandler or
 * close the screen. Setting up or redisplaying a running alarm also records its state in
 * TboApplication.alarmStorage. On creation, dialogs warn about airplane mode or low volume.
 */
package de.cyvonor.swr3.alarm

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window.FEATURE_NO_TITLE
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper

import javax.inject.Inject

import timber.log.Timber

/**
 * Displays information about an active alarm.
 * Allows snoozing & canceling the alarm.
 * Checks on creation whether airplane mode is turned on or the volume is too low.
 */

class AlarmActiveActivity : AppCompatActivity() {

    @Inject lateinit var alarmHandler: AlarmHandler

    private lateinit var rootLayout: ConstraintLayout 
    private lateinit var alarmText: TextView
    private lateinit var stopButton: CardView
    private lateinit var timeContainer: LinearLayout
    private lateinit var backNavContainer: LinearLayout
    private lateinit var snoozeButton: CardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before any listener can reach alarmHandler, which is a lateinit
        // field.
        DaggerWrapper.inject(this)

        // Window features must be requested before setContentView, or Android throws; the layout
        // in turn must be set before the findViewById calls below.
        requestWindowFeature(FEATURE_NO_TITLE)
        window.setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN)        
        setContentView(R.layout.activity_alarm_active)

        alarmText = findViewById(R.id.activity_alarm_time_text)
        stopButton = findViewById(R.id.activity_alarm_stop_button)
        snoozeButton = findViewById(R.id.activity_alarm_snooze_button)
        backNavContainer = findViewById(R.id.activity_alarm_back_nav_container)

        backNavContainer.setOnClickListener { finish() }

        stopButton.setOnClickListener {
            alarmHandler.cancelAlarm()
            finish()
        }

        snoozeButton.setOnClickListener {
            alarmHandler.snoozeAlarm()
            // The time is read only after snoozeAlarm returns, so the snoozed UI shows the time
            // the handler holds after snoozing.
            showSnoozingAlarmUI(alarmHandler.getCurrentAlarmTime())
        }

        timeContainer = findViewById(R.id.activity_alarm_time_container)

        // check if airplane mode is active
        if (AlarmUtils.isAirplaneModeActive(this)) {
            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.setting_alarm_airplanemode_title))
                    .setMessage(getString(R.string.setting_alarm_airplanemode_message))
                    .setPositiveButton("Ok") { _, _ -> }
                    .create().show()
        }

        // check if the volume is too low
        if (AlarmUtils.isMusicVolumeTooLow(this) || AlarmUtils.isAlarmVolumeTooLow(this)) {
            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.setting_alarm_volume_title))
                    .setMessage(getString(R.string.setting_alarm_volume_message))
                    .setPositiveButton("Ok") { _, _ -> }
                    .create().show()
        }
    }

    // the new intent is handled in onResume()
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.w(false, "onNewIntent()")
        // Replacing the stored intent lets onResume pick up the new extras instead of the old,
        // already cleared ones.
        setIntent(intent)
    }

    /**
     * Checks the three extras independently, so an intent carrying several of them runs each
     * matching branch in this order, and the last branch decides what is visible.
     */
    private fun handleIntent(intent: Intent) {
        Timber.w(false, "handleIntent()")
        // when the alarm is set
        if (intent.hasExtra(SETUP_ALARM_EXTRA)) {
            // -1 stands for a missing value here; the alarm is set up only when a real time
            // arrives.
            val alarmTimeMillis = intent.getLongExtra(SETUP_ALARM_EXTRA, -1)
            if (alarmTimeMillis != -1L) {
                alarmHandler.setupAlarm(alarmTimeMillis)
                showRunningAlarm(alarmHandler.getCurrentAlarmTime())
            }
        }

        // when the alarm goes off
        if (intent.hasExtra(ALARM_RECEIVED_EXTRA)) {
            showRingingAlarmUI()
            alarmHandler.resetLocalAlarm()
            alarmHandler.stopJingle()
        }

        // when an alarm is already running
        if (intent.hasExtra(ALARM_RUNNING_EXTRA)) {
            // Takes the time from the shared alarmStorage, which showRunningAlarm fills, instead
            // of asking alarmHandler.
            showRunningAlarm(TboApplication.alarmStorage.alarmTime)
        }
    }

    private fun showRunningAlarm(alarmTimeMillis: Long) {
        backNavContainer.visibility = View.VISIBLE
        alarmText.visibility = View.VISIBLE
        snoozeButton.visibility = View.GONE
        alarmText.text = getString(R.string.setting_alarm_time_running, DayTimeUtils.formatTime(alarmTimeMillis))

        // Records the running state so that a later ALARM_RUNNING intent can show the same time
        // again.
        TboApplication.alarmStorage.isAlarmRunning = true
        TboApplication.alarmStorage.alarmTime = alarmTimeMillis
    }

    private fun showSnoozingAlarmUI(alarmTimeMillis: Long) {
        backNavContainer.visibility = View.VISIBLE
        alarmText.visibility = View.VISIBLE
        snoozeButton.visibility = View.GONE
        alarmText.text = getString(R.string.setting_alarm_time_snoozing, DayTimeUtils.formatTime(alarmTimeMillis))
    }

    /**
     * Hides the time text and the back navigation and shows snooze; the stop button's visibility
     * is left as it is.
     */
    private fun showRingingAlarmUI() {
        backNavContainer.visibility = View.GONE
        alarmText.visibility = View.GONE
        snoozeButton.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        Timber.w(false, "onResume()")
        // This runs on every resume, not only after creation. The current intent's extras are
        // handled once and then cleared, so a later return to the foreground does not repeat them.
        if (intent != null) {
            handleIntent(intent)
            setIntent(Intent())
        }
    }

    companion object {
        /**
         * Extra keys read by handleIntent; the sender chooses the screen's state by which key it
         * sets.
         */
        const val SETUP_ALARM_EXTRA = "ALARM_SETUP"
        const val ALARM_RECEIVED_EXTRA = "ALARM_RECEIVED"
        const val ALARM_ACTION = "ALARM_ACTION"
        val ALARM_RUNNING_EXTRA = "ALARM_RUNNING"

        const val CLOCK_REQUEST_ID = 2
        const val ALARM_REQUEST_ID = 1
    }
}
