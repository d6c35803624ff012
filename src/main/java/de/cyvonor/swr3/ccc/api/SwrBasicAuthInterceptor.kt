/*
 * Adds Basic authorization and a Do Not Track header to each outgoing OkHttp request, built from
 * the token getToken returns.
 */
package de.cyvonor.swr3.ccc.api

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.interfaces.api.SwrAuthToken
import de.cyvonor.swr3.interfaces.api.SwrBasicAuthLogic
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SwrBasicAuthInterceptor : Interceptor, SwrBasicAuthLogic {
    override fun intercept(chain: Interceptor.Chain): Response {
        // DNT is 0 when settings allow tracking and 1 otherwise, read afresh on each request.
        val request: Request = chain.request().newBuilder()
            .addHeader("Authorization", Credentials.basic(getToken().username, getToken().value))
            .addHeader("DNT", if(TboApplication.settingsStorage.isTrackingAllowed) "0" else "1").build()
        return chain.proceed(request)
    }

    override fun getToken(): SwrAuthToken {
        return SwrAuthToken.Factory.TOKEN
    }

}
