package de.cyvonor.swr3.player.cmds.playback;

import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation;
import de.cyvonor.swr3.interfaces.player.SwrPlayer;
import de.cyvonor.swr3.player.cmds.CommandIcon;

/**
 * Offered while a URL player is paused: resumes at the current position.
 */
public class ResumePlayback extends PlaybackCommand {

    public ResumePlayback(SwrPlayer player) {
        super(player);
    }

    @Override
    public PlaybackCommandOperation getOp() {
        return PlaybackCommandOperation.Resume;
    }

    @Override
    public CommandIcon getIcon() {
        return CommandIcon.START;
    }
}
