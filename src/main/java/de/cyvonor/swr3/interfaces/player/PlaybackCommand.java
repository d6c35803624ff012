package de.cyvonor.swr3.interfaces.player;

import de.cyvonor.swr3.interfaces.basic.cmds.Command;

/**
 * A command for the play/pause button. requiresValidSession is true when the command can only run
 * once the stream session has a URL for the player.
 */
public interface PlaybackCommand extends Command {

    PlaybackCommandOperation getOp();

    boolean requiresValidSession();
}
