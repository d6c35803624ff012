package de.cyvonor.swr3.interfaces.basic.content;

import de.cyvonor.android.impl.Identifier;

/**
 * The type of a content item, named by a string.
 */
public interface ContentType extends Identifier {
}
