/*
 * Adds time shifting to a player, either by a ShiftCommand type or by jumping to a given position.
 */
package de.cyvonor.swr3.interfaces.player;

import de.cyvonor.swr3.player.cmds.other.ShiftCommand;

public interface UrlPlayer
        extends SwrPlayer {
    
    void shift(ShiftCommand.ShiftType type);
    
    void shiftToTime(long position);
}
