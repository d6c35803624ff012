package de.cyvonor.swr3.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Alarms set with AlarmManager are cleared on reboot. After boot the alarm is rebuilt from the
 * stored state, as BootCompleteService does.
 */
class BootCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AlarmHandler(context.applicationContext).checkForAlarmAfterReboot()
        }
    }
}
