package de.cyvonor.swr3.interfaces.api;

import android.content.Context;
import android.content.SharedPreferences;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;

/**
 * The backend the app talks to. Both URLs end with a slash; service paths are appended to them.
 */
public interface ApiServer {

    String getBaseUrl();

    String getImageBaseUrl();

    /**
     * Picks the current backend. The defaults are the string resources api_base_url and
     * api_image_base_url. Another backend (e.g. a stand-in started by a test on a local port) is
     * chosen by writing its URLs into the app's SharedPreferences file {@link #PREFS_NAME} under
     * {@link #KEY_BASE_URL} and {@link #KEY_IMAGE_BASE_URL}; a missing key falls back to the
     * resource. Each call reads the settings again, but Retrofit services built earlier keep the
     * URL they were built with, so the override must be written before the app's first request.
     */
    final class Factory {
        public static final String PREFS_NAME = "api_server";
        public static final String KEY_BASE_URL = "base_url";
        public static final String KEY_IMAGE_BASE_URL = "image_base_url";

        private Factory() {
        }

        public static ApiServer getCurrentEnv() {
            final Context context = TboApplication.getAppContext();
            final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            final String baseUrl = prefs.getString(KEY_BASE_URL, context.getString(R.string.api_base_url));
            final String imageBaseUrl = prefs.getString(KEY_IMAGE_BASE_URL, context.getString(R.string.api_image_base_url));
            return new ApiServer() {
                @Override
                public String getBaseUrl() {
                    return baseUrl;
                }

                @Override
                public String getImageBaseUrl() {
                    return imageBaseUrl;
                }
            };
        }
    }
}
