package de.cyvonor.swr3.player.exo;

import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;

/**
 * Sent with a state push that carries no error.
 */
public class ExoEvent_NoChange implements ExoEvent {

    @Override
    public String toString() {
        return "ExoEvent_NoChange{}";
    }
}
