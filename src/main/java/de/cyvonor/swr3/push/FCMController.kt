package de.cyvonor.swr3.push

import com.google.firebase.iid.FirebaseInstanceId

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.entry.PushTokenListener

/**
 * Push is opt-in: a token is only fetched while the user allows push, and it is kept in the
 * settings.
 */
object FCMController {

    /**
     * Called once at app start. Refreshes the token if push was allowed before.
     */
    fun initialize() {
        if (TboApplication.settingsStorage.isPushAllowed) {
            activatePush()
        }
    }

    fun activatePush() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(PushTokenListener)
            .addOnSuccessListener { TboApplication.settingsStorage.pushToken = it.token }
    }

    fun deactivatePush() {
        TboApplication.settingsStorage.pushToken = null
    }
}
