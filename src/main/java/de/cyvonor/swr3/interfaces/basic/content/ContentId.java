package de.cyvonor.swr3.interfaces.basic.content;

import de.cyvonor.android.impl.Identifier;

/**
 * The id of a content item.
 */
public interface ContentId extends Identifier {
}
