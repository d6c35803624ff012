package de.cyvonor.swr3.interfaces.basic.cmds;

import de.cyvonor.android.impl.LiveDataSource;

/**
 * Publishes the latest error through get().
 */
public interface HasError extends LiveDataSource<de.cyvonor.swr3.ccc.errors.base.Error> {
}
