package de.cyvonor.swr3.player.cmds.playback;

import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation;
import de.cyvonor.swr3.player.StreamingPlayer;
import de.cyvonor.swr3.player.cmds.CommandIcon;

/**
 * Starts the live stream. It needs a session with a player URL, so the streaming player parks it
 * and queries a session first when there is none.
 */
public class StartStreamPlayback extends PlaybackCommand {

    public StartStreamPlayback(StreamingPlayer player) {
        super(player);
    }

    @Override
    public PlaybackCommandOperation getOp() {
        return PlaybackCommandOperation.Start;
    }

    @Override
    public CommandIcon getIcon() {
        return CommandIcon.START;
    }

    @Override
    public boolean requiresValidSession() {
        return true;
    }
}
