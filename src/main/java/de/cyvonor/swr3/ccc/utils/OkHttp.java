/*
 * Hands out the OkHttpClient for network calls: normally one shared client built once at class
 * load, but in TEST_MODE builds a new client on every call, set up for a randomly picked
 * NetworkQualityMode to mimic poor networks. Test clients log full request and response bodies and
 * add basic auth, but not the user-agent interceptor.
 */
package de.cyvonor.swr3.ccc.utils;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.ccc.api.SwrBasicAuthInterceptor;
import de.cyvonor.swr3.ccc.api.UserAgentInterceptor;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class OkHttp {
    /**
     * Connects may take up to one minute, reads 30 s and writes 15 s; interceptors run in the
     * order added, user agent before basic auth.
     */
    private static final OkHttpClient defaultClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new UserAgentInterceptor())
            .addInterceptor(new SwrBasicAuthInterceptor())
            .build();

    public static OkHttpClient get() {
        return BuildConfig.TEST_MODE ? createRandomTestClient() : defaultClient;
    }

    private static OkHttpClient createRandomTestClient() {
        NetworkQualityMode[] modes = NetworkQualityMode.values();
        // nextInt(n) returns 0 to n-1, so each mode is equally likely, and with a fresh Random per
        // call two get() calls may return differently behaving clients.
        return build(modes[new Random().nextInt(modes.length)]);
    }

    private static OkHttpClient build(NetworkQualityMode mode) {
        Timber.w("NonDefault HTTP Client: OkHttpClient.build(%s)", mode);
        switch (mode) {
            case LONG_DELAYS:
                return new OkHttpClient.Builder()
                        .addInterceptor(buildLogger())
                        .addInterceptor(new SwrBasicAuthInterceptor())
                        .addInterceptor(new SleepInterceptor())
                        .build();
            case QUICK_TIMEOUTS:
                return new OkHttpClient.Builder()
                        .readTimeout(2, TimeUnit.SECONDS)
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .addInterceptor(buildLogger())
                        .addInterceptor(new SwrBasicAuthInterceptor())
                        .build();
            case RANDOM_OFFLINE:
                // Millisecond timeouts (3 ms connect, 2 ms read) make requests fail with a timeout
                // unless the server answers almost instantly.
                return new OkHttpClient.Builder()
                        .readTimeout(2, TimeUnit.MILLISECONDS)
                        .connectTimeout(3, TimeUnit.MILLISECONDS)
                        .addInterceptor(buildLogger())
                        .addInterceptor(new SwrBasicAuthInterceptor())
                        .build();
            // Any other mode gets the shared production client.
            default:
                return defaultClient;
        }
    }

    private static HttpLoggingInterceptor buildLogger() {
        final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.level(HttpLoggingInterceptor.Level.BODY);
        return logger;
    }
}
