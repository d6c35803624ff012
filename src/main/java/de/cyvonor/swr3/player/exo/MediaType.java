package de.cyvonor.swr3.player.exo;

/**
 * What the AppPlayer currently plays: a single file, the live stream or a playlist of tracks.
 */
public enum MediaType {
    FILE,
    STREAM,
    TRACK
}
