/*
 * Handles the alarm broadcast by starting AlarmService, which plays the alarm audio. Intents with
 * an action other than "ALARM_ACTION" are ignored. When the app is visible, AlarmActiveActivity is
 * opened as well.
 */
package de.cyvonor.swr3.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import de.cyvonor.android.impl.TboApplication

import timber.log.Timber

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action != "ALARM_ACTION") {
            Timber.w("onReceive -  but no matching intent found")
            return
        }

        if (TboApplication.instance.isActivityVisible()) {
            Timber.w("onReceive - app is in foreground show alarm activity")
            val activityIntent = Intent(TboApplication.appContext, AlarmActiveActivity::class.java)
            activityIntent.putExtra("ALARM_RECEIVED", "")
            // Required because the activity is started from the application context rather than
            // from an activity.
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            TboApplication.appContext.startActivity(activityIntent)
        }

        // From Android O on, a service started from the background must be a foreground service.
        // AlarmService calls startForeground on creation and on each start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(Intent(context, AlarmService::class.java))
        } else {
            context?.startService(Intent(context, AlarmService::class.java))
        }
    }
}
