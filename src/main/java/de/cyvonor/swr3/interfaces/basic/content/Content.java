package de.cyvonor.swr3.interfaces.basic.content;

/**
 * Anything that can be looked up by its id.
 */
public interface Content {
    ContentId getId();
}
