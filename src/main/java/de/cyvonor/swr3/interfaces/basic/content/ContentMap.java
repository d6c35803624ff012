package de.cyvonor.swr3.interfaces.basic.content;

import java.util.Map;

/**
 * Content looked up by id.
 */
public interface ContentMap<C extends Content> extends Map<ContentId, C> {
}
