/*
 * Classifies call outcomes as three singled-out HTTP codes, a body-less success, or anything else.
 */
package de.cyvonor.swr3.player.meta;

public enum ResponseCode {
    RC_400,
    RC_401,
    RC_403,
    EMPTY_BODY,
    OTHER;

    /**
     * Any other status, 200 included, gives OTHER; EMPTY_BODY is never returned here.
     */
    public static ResponseCode getResponseCode(int responseCode) {
        switch (responseCode) {
            case 400: return RC_400;
            case 401: return RC_401;
            case 403: return RC_403;
            default: return OTHER;
        }

    }
}
