package de.cyvonor.swr3.interfaces.player;

/**
 * What a PlaybackCommand asks the player to do.
 */
public enum PlaybackCommandOperation {
    Start,
    Resume,
    Pause,
    StopBuffering
}
