package de.cyvonor.swr3.player;

/**
 * Pause state of the streaming player. The timestamp is -1 while the player is not paused.
 */
public interface PlayerPausedData {

    boolean getPlayerIsPaused();

    long getPausedTimeStamp();
}
