/*
 * Adapts a Retrofit feedback call to two lambdas. A transport failure is reported to App Center,
 * logged and passed to onError.
 */
package de.cyvonor.swr3.widget.studiomail.api

import com.microsoft.appcenter.crashes.Crashes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SendFeedbackCallback(
        private val onError: (t: Throwable?) -> Unit,
        private val onSuccess: () -> Unit
) : Callback<FeedbackApiResponse> {

    override fun onFailure(call: Call<FeedbackApiResponse>, t: Throwable) {
        Crashes.trackError(t)
        Timber.e(t, call.toString())
        onError(t)
    }

    override fun onResponse(call: Call<FeedbackApiResponse>, response: Response<FeedbackApiResponse>) {
        // An HTTP error or an empty body also counts as failure, but onError then gets null
        // instead of a throwable.
        if (response.isSuccessful && response.body() != null) {
            onSuccess.invoke()
        } else {
            onError(null)
        }
    }
}
