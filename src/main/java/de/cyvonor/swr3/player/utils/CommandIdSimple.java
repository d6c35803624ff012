/*
 * Uses a class's canonical name as the command id, returned both by getIdValue and by toString.
 */
package de.cyvonor.swr3.player.utils;

import de.cyvonor.swr3.interfaces.basic.cmds.CommandId;

public class CommandIdSimple implements CommandId {
    private final String value;
    public CommandIdSimple(Class<?> value) {
        this.value = value.getCanonicalName();
    }

    @Override
    public String getIdValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
