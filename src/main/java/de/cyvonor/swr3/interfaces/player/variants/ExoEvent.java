package de.cyvonor.swr3.interfaces.player.variants;

/**
 * Marks the events an AppPlayer publishes: errors, stream meta data, or no change.
 */
public interface ExoEvent {
}
