package de.cyvonor.swr3.interfaces.basic.cmds;

import de.cyvonor.android.impl.Identifier;

/**
 * Names a command by a string id.
 */
public interface CommandId extends Identifier {
}
