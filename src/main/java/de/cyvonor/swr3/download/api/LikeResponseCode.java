/*
 * Names the HTTP statuses the like endpoints report, with OTHER holding -1 for anything unlisted.
 */
package de.cyvonor.swr3.download.api;

public enum LikeResponseCode {
    CREATED(201),
    BADREQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    CONFLICT(409),
    SERVER_ERROR(500),
    OTHER(-1);

    private final int value;
    LikeResponseCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a status to its constant, e.g. 404 gives NOT_FOUND and 502 gives OTHER; 201 has no case
     * here and also gives OTHER.
     */
    public static LikeResponseCode getLikeResponseCode(int code) {
        switch(code) {
            case 400:
                return BADREQUEST;
            case 401:
                return UNAUTHORIZED;
            case 403:
                return FORBIDDEN;
            case 404:
                return NOT_FOUND;
            case 409:
                return CONFLICT;
            case 500:
                return SERVER_ERROR;
            default:
                return OTHER;
        }
    }

    @Override
    public String toString() {
        // Prints the numeric value, not the constant name, e.g. LikeResponseCode{value=409} for
        // CONFLICT.
        return "LikeResponseCode{" +
                "value=" + value +
                '}';
    }
}
