package de.cyvonor.swr3.ccc.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Holds each request back for a while before it goes out, like a slow network (test mode only).
 */
public class SleepInterceptor implements Interceptor {

    private static final long DELAY_MS = 5000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return chain.proceed(chain.request());
    }
}
