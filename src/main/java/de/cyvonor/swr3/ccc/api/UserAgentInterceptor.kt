/*
 * Stamps each outgoing OkHttp request with a User-Agent built from the station name, app version,
 * package name and Android release.
 */
package de.cyvonor.swr3.ccc.api

import android.os.Build
import de.cyvonor.android.impl.TboApplication
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request().newBuilder()
            .addHeader("User-Agent", buildUserAgentContent()).build()
        return chain.proceed(request)
    }

    private fun buildUserAgentContent(): String {
        val androidVersion = Build.VERSION.RELEASE
        val stationName = TboApplication.instance.stationName

        // the last part of the version name is the build number
        val versionArr = TboApplication.instance.versionName.split(".")
        val build = versionArr.last()
        val version = versionArr.subList(0, versionArr.size - 1).joinToString(".")
        val appId = TboApplication.appContext.packageName

        // Uppercasing uses the device's default locale.
        return "${stationName.uppercase(Locale.getDefault())} release/${version} (${appId}; build:${build}; Android ${androidVersion})"
    }
}
