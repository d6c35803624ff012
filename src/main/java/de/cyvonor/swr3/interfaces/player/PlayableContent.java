/*
 * Pairs the id inherited from Content with a content type.
 */
package de.cyvonor.swr3.interfaces.player;

import androidx.annotation.NonNull;

import de.cyvonor.swr3.interfaces.basic.content.Content;
import de.cyvonor.swr3.interfaces.basic.content.ContentType;

/**
 * Content a player can play.
 */
public interface PlayableContent extends Content {

    /**
     * Implementations must return a type, never null.
     */
    @NonNull
    ContentType getType();
}
