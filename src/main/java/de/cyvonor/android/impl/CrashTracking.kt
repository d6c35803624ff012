/*
 * Starts App Center with crash reporting and analytics, attaches a TboCrashListener, and turns it
 * on or off by the stored tracking consent; setEnabled lets later consent changes toggle it.
 */
package de.cyvonor.android.impl


import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import de.cyvonor.android.impl.crashes.TboCrashListener

import timber.log.Timber

object CrashTracking {

    /**
     * Initialize event tracking tool used to track the apps usage
     */
    fun initialize(application: TboApplication) {
        Timber.d("AppCenter.start() %s", application.appCenterId)
        AppCenter.start(application, application.appCenterId, Crashes::class.java, Analytics::class.java)
        Crashes.setListener(TboCrashListener())
        // Reads settingsStorage, whose lazy creation uses TboApplication.appContext, so initialize
        // must run after appContext is set.
        AppCenter.setEnabled(TboApplication.settingsStorage.isTrackingAllowed)
    }

    fun setEnabled(isEnabled: Boolean) {
        AppCenter.setEnabled(isEnabled)
    }
}
