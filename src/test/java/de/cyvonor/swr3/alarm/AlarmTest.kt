/*
 * Drives AlarmHandler, AlarmReceiver and BootCompleteReceiver directly and checks the results in
 * Robolectric's AlarmManager shadow and in TboApplication.alarmStorage. The @Before step resets
 * that storage, so each test starts with no alarm, alarmTime -1 and a 9-minute snooze. The tests
 * read started services through nextStartedService, which removes each intent it returns. The
 * firing tests therefore empty that queue first.
 */
package de.cyvonor.swr3.alarm

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import de.cyvonor.android.impl.TboApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The alarm clock: set, fire, snooze and restore after a reboot. */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The shadow records every alarm scheduled through the system AlarmManager.
     */
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * A getter, so each use reads TboApplication.alarmStorage afresh.
     */
    private val storage get() = TboApplication.alarmStorage
    private val hour = 3_600_000L

    /**
     * Takes the oldest started-service intent from the queue and gives its class name, or null
     * once the queue is empty.
     */
    private fun startedService() = shadowOf(app).nextStartedService?.component?.className

    /** AlarmStorage is held statically by TboApplication, so it outlives each test's application. */
    @Before
    fun noStoredAlarm() = storage.run { alarmTime = -1; isAlarmRunning = false; snoozeDurationInMin = 9 }

    @Test
    fun setAlarmFiresAndStartsAlarmService() {
        val time = System.currentTimeMillis() + hour
        AlarmHandler(app).setupAlarm(time)

        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(time, alarm.triggerAtMs)
        // The alarm must be scheduled as an alarm clock, with the same time in its clock info.
        assertEquals(time, alarm.alarmClockInfo?.triggerTime)
        assertTrue(storage.isAlarmRunning)
        assertEquals(time, storage.alarmTime)

        // The intent held by the alarm's PendingIntent is what the system would deliver when the
        // alarm fires.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component?.className)
        // Empties the queue of earlier service starts, so only the service started by onReceive is
        // checked below.
        while (startedService() != null) Unit
        AlarmReceiver().onReceive(app, fired)
        assertEquals(AlarmService::class.java.name, startedService())
    }

    @Test
    fun receiverIgnoresOtherActions() {
        while (startedService() != null) Unit
        // Any action other than the alarm's own must start nothing.
        AlarmReceiver().onReceive(app, Intent("OTHER"))
        assertNull(startedService())
    }

    @Test
    fun snoozeAddsStoredMinutes() {
        val time = System.currentTimeMillis() + hour
        storage.snoozeDurationInMin = 5
        // With a 5-minute snooze, an alarm due at time is moved to time + 300000 ms.
        AlarmHandler(app).apply { setupAlarm(time); snoozeAlarm() }
        assertEquals(time + 5 * 60_000L, alarms.peekNextScheduledAlarm()!!.triggerAtMs)
        assertEquals(time + 5 * 60_000L, storage.alarmTime)
    }

    @Test
    fun snoozeOfPassedAlarmCountsFromNow() {
        // The alarm set an hour ago has already passed, so snoozing counts the default 9 minutes
        // from now.
        AlarmHandler(app).apply { setupAlarm(System.currentTimeMillis() - hour); snoozeAlarm() }
        val expected = System.currentTimeMillis() + 9 * 60_000L
        // The passed alarm may still be listed, so the latest trigger time is taken as the snoozed
        // one.
        val trigger = alarms.scheduledAlarms.maxOf { it.triggerAtMs }
        // Allows 5 seconds for the time between the snooze and the computation of expected.
        assertTrue("snoozed to $trigger, expected about $expected", Math.abs(trigger - expected) < 5_000)
    }

    @Test
    fun snoozeWithoutStoredAlarmDoesNothing() {
        // alarmTime is -1 from the @Before step, so there is nothing to snooze.
        AlarmHandler(app).snoozeAlarm()
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun bootRestoresFutureAlarm() {
        val time = System.currentTimeMillis() + hour
        storage.alarmTime = time
        storage.isAlarmRunning = true
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // Checks that the manifest registers the receiver for ACTION_BOOT_COMPLETED, so it would
        // run after a real boot.
        val receivers = app.packageManager.queryBroadcastReceivers(boot, 0).map { it.activityInfo.name }
        assertTrue(BootCompleteReceiver::class.java.name in receivers)
        BootCompleteReceiver().onReceive(app, boot)
        assertEquals(time, alarms.peekNextScheduledAlarm()?.triggerAtMs)
    }

    @Test
    fun bootDropsPassedOrStoppedAlarm() {
        storage.alarmTime = System.currentTimeMillis() - hour
        storage.isAlarmRunning = true
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(alarms.peekNextScheduledAlarm())
        // Dropping a passed alarm also marks it as no longer running.
        assertFalse(storage.isAlarmRunning)

        // The time is in the future again, but isAlarmRunning is still false from the boot above,
        // so a stopped alarm must not be restored either.
        storage.alarmTime = System.currentTimeMillis() + hour
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
