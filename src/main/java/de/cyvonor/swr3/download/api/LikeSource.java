package de.cyvonor.swr3.download.api;

/**
 * Where in the app a like was given. Sent with the like request.
 */
public enum LikeSource {
    MAXIPLAYER,
    USER,
    PLAYLIST
}
