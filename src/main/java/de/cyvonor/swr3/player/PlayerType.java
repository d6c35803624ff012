package de.cyvonor.swr3.player;

/**
 * The three kinds of player: the live stream, a single audio file and a playlist of liked tracks.
 */
public enum PlayerType {
    STREAMING,
    FILE,
    TRACK
}
