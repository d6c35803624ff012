/*
 * Receives the result of an instance-ID request. It logs the push token when the request succeeds,
 * or a warning with the exception when it fails, and it keeps nothing.
 */
package de.cyvonor.swr3.entry

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import timber.log.Timber

internal object PushTokenListener : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            Timber.w("getInstanceId failed", task.exception)
            return
        }

        // Get new Instance ID token
        val pushToken = task.result?.token

        Timber.d("PUSH TOKEN: $pushToken")
    }
}
