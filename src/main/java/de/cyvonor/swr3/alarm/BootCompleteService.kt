/*
 * An IntentService run after boot. It injects AlarmHandler and, for each intent, asks it to
 * restore or cancel the stored alarm.
 */
package de.cyvonor.swr3.alarm

import android.app.IntentService
import android.content.Intent

import de.cyvonor.swr3.ccc.dagger.DaggerWrapper

import javax.inject.Inject

class BootCompleteService : IntentService("BootCompleteService") {

    @Inject
    lateinit var alarmHandler: AlarmHandler

    override fun onCreate() {
        super.onCreate()
        DaggerWrapper.inject(this)
    }

    /**
     * Runs on the IntentService worker thread, after onCreate has injected alarmHandler.
     */
    override fun onHandleIntent(intent: Intent?) {
        alarmHandler.checkForAlarmAfterReboot()
    }
}
