/*
 * Ordered content that can be iterated and reports its item count.
 */
package de.cyvonor.swr3.interfaces.basic.content;

/**
 * Content in order.
 */
public interface ContentList<C extends Content> extends Iterable<C> {
    int size();

    boolean isEmpty();
}
