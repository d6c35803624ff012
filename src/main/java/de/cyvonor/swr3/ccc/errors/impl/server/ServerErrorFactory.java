package de.cyvonor.swr3.ccc.errors.impl.server;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.GeoBlockingError;

/**
 * Picks the error for an unsuccessful HTTP status.
 */
public final class ServerErrorFactory {

    private ServerErrorFactory() {
    }

    /**
     * 410 (Gone) and 426 (Upgrade Required) mean this app version is no longer served. 403
     * (Forbidden) and 451 (Unavailable For Legal Reasons) mean the content is blocked for the
     * device's location. Every other code is a GenericServerError.
     */
    public static Error from(int httpCode) {
        switch (httpCode) {
            case 410:
            case 426:
                return new UpdateAppError();
            case 403:
            case 451:
                return new GeoBlockingError();
            default:
                return new GenericServerError();
        }
    }
}
