/*
 * Pause variant of PlaybackCommand: a click hands it to its player, and getOp() answers Pause,
 * drawn with the pause icon.
 */
package de.cyvonor.swr3.player.cmds.playback;

import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation;
import de.cyvonor.swr3.interfaces.player.SwrPlayer;
import de.cyvonor.swr3.player.cmds.CommandIcon;

/**
 * Offered while audio plays: pauses the player.
 */
public class PausePlayback extends PlaybackCommand {

    public PausePlayback(SwrPlayer player) {
        // Needs no session, since requiresValidSession() keeps the base value false.
        super(player);
    }

    @Override
    public PlaybackCommandOperation getOp() {
        return PlaybackCommandOperation.Pause;
    }

    @Override
    public CommandIcon getIcon() {
        return CommandIcon.PAUSE;
    }
}
