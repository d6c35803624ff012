/*
 * Schedules, snoozes and cancels a wake-up alarm through the system AlarmManager, and keeps the
 * alarm's running flag and time in TboApplication.alarmStorage. setupAlarm and snoozeAlarm first
 * write storage through setLocalAlarm, then register an alarm clock with the system, then pause
 * the player. cancelAlarm clears the running flag and removes the system alarm. It stops audio
 * only when the continue-radio setting is off. stopJingle releases the fallback jingle and also
 * stops AlarmService. After a reboot, checkForAlarmAfterReboot uses the stored state to
 * re-register a future alarm or cancel it.
 */
package de.cyvonor.swr3.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.player.PlayerHandler

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlarmHandler @Inject constructor(val context: Context) {

    @Inject
    lateinit var playerHandler: PlayerHandler

    @Inject
    lateinit var dialogHandler: DialogHandler

    /**
     * Used for setAlarmClock and cancel, and shares the alarmIntent PendingIntent with them, so
     * cancel removes what setAlarmClock registered.
     */
    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    init {
        // Fills playerHandler and dialogHandler, so every public method depends on this injection
        // having run during construction.
        DaggerWrapper.inject(this)
    }

    private val alarmIntent = AlarmUtils.buildAlarmIntent(context)
    private val clockIntent = AlarmUtils.buildAlarmIntent(context)

    fun setupAlarm(timestamp: Long) {
        setLocalAlarm(timestamp)

        // clockIntent is what the system shows for the scheduled alarm, and alarmIntent is what
        // fires at the given time. Registering again with the same alarmIntent replaces the
        // earlier alarm.
        val alarmClockInfo = AlarmManager.AlarmClockInfo(timestamp, clockIntent)
        alarmManager.setAlarmClock(alarmClockInfo, alarmIntent)

        playerHandler.pause()
    }

    fun snoozeAlarm() {
        val currentAlarmTime = TboApplication.alarmStorage.getAlarmTime()
        // -1 marks that no alarm time is stored, and then snoozing does nothing.
        if (currentAlarmTime != -1L) {
            val snoozeDuration = TboApplication.alarmStorage.snoozeDurationInMin * 60 * 1000
            // Snooze counts from the stored alarm time, not from now. With an alarm at 7:00 and a
            // 5 minute snooze the result is 7:05. If it is already 7:10, the next line gives 7:15
            // instead.
            var alarmTime = currentAlarmTime + snoozeDuration
            // snoozed time already passed: snooze from now instead
            if (alarmTime < System.currentTimeMillis()) {
                alarmTime = System.currentTimeMillis() + snoozeDuration
            }

            setLocalAlarm(alarmTime)

            val alarmClockInfo = AlarmManager.AlarmClockInfo(alarmTime, clockIntent)

            alarmManager.setAlarmClock(alarmClockInfo, alarmIntent)

            playerHandler.pause()
            stopJingle()
        }
    }

    fun cancelAlarm() {
        resetLocalAlarm()
        alarmManager.cancel(alarmIntent)

        // When the continue-radio setting is on, cancelling keeps the stream and jingle playing
        // and only drops the schedule.
        if (!TboApplication.alarmStorage.getShouldContinueRadio()) {
            playerHandler.pause()
            stopJingle()
        }
    }

    private fun setLocalAlarm(timeStamp: Long) {
        TboApplication.alarmStorage.setAlarmRunning(true)
        TboApplication.alarmStorage.setAlarmTime(timeStamp)
    }

    fun resetLocalAlarm() {
        TboApplication.alarmStorage.setAlarmRunning(false)
    }

    fun setLastAlarmTime(timeStamp: Long) {
        TboApplication.alarmStorage.setLastAlarmTime(timeStamp)
    }

    fun getLastAlarmTime(): Long {
        return TboApplication.alarmStorage.getLastAlarmTime()
    }

    fun getCurrentAlarmTime(): Long {
        return TboApplication.alarmStorage.getAlarmTime()
    }

    fun getRadioSetting(): Boolean {
        return TboApplication.alarmStorage.getShouldContinueRadio()
    }


    /**
     * The system drops AlarmManager alarms on reboot, so only the stored state can bring them
     * back. Anything not both running and in the future is cancelled.
     */
    fun checkForAlarmAfterReboot() {
        if (TboApplication.alarmStorage.isAlarmRunning() && TboApplication.alarmStorage.getAlarmTime() > System.currentTimeMillis()) {
            val alarmTime : Long = TboApplication.alarmStorage.getAlarmTime()
            if (alarmTime > System.currentTimeMillis()) {
                setupAlarm(alarmTime)
            }
        } else {
            cancelAlarm()
        }
    }

    private var alarmMediaPlayer: MediaPlayer? = null

    fun playJingle() {
        // Releases any earlier jingle so two looping players never overlap.
        alarmMediaPlayer?.release()
        // MediaPlayer.create can return null, which is why the calls below use safe calls.
        alarmMediaPlayer = MediaPlayer.create( TboApplication.appContext, AlarmUtils.getStationJingle())
        alarmMediaPlayer?.isLooping = true
        alarmMediaPlayer?.start()
    }

    fun stopJingle() {
        alarmMediaPlayer?.stop()
        alarmMediaPlayer?.release()
        alarmMediaPlayer = null
        // Stopping AlarmService here ends the foreground alarm notification along with the jingle.
        context.stopService(Intent(context, AlarmService::class.java))
    }
}
