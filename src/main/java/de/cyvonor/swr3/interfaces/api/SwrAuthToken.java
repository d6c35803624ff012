package de.cyvonor.swr3.interfaces.api;

import android.content.Context;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;

/**
 * User name and password for the backend's Basic auth.
 */
public final class SwrAuthToken {

    private final String username;
    private final String value;

    public SwrAuthToken(String username, String value) {
        this.username = username;
        this.value = value;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The password.
     */
    public String getValue() {
        return value;
    }

    public static final class Factory {
        /**
         * Read from the string resources api_auth_user and api_auth_password when first used,
         * which must be after the application has started.
         */
        public static final SwrAuthToken TOKEN = fromResources(TboApplication.getAppContext());

        private Factory() {
        }

        private static SwrAuthToken fromResources(Context context) {
            return new SwrAuthToken(context.getString(R.string.api_auth_user), context.getString(R.string.api_auth_password));
        }
    }
}
