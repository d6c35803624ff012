package de.cyvonor.swr3.player;

/**
 * Order in which a list of liked tracks is played: all in their natural order, or shuffled.
 */
public enum OnDemandPlayMode {
    ALL,
    SHUFFLE
}
