/*
 * Shared base of the start, pause and resume commands: subclasses supply getOp() and the icon,
 * while this class derives the short name and toString from the operation and routes clicks to the
 * player. No session is required unless a subclass overrides requiresValidSession(), as
 * StartStreamPlayback does.
 */
package de.cyvonor.swr3.player.cmds.playback;

import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.interfaces.basic.cmds.CommandClickListener;
import de.cyvonor.swr3.interfaces.basic.cmds.CommandId;
import de.cyvonor.swr3.interfaces.basic.cmds.ErrorProperty;
import de.cyvonor.swr3.interfaces.player.SwrPlayer;
import de.cyvonor.swr3.player.utils.CommandIdSimple;

/**
 * Base of the play/pause commands. A click hands the command to the player it was made for, which
 * then acts on getOp().
 */
public abstract class PlaybackCommand implements de.cyvonor.swr3.interfaces.player.PlaybackCommand {

    private final SwrPlayer player;
    private final ErrorProperty errorProperty = new ErrorProperty();
    /**
     * getClass() gives the runtime subclass, so each command type gets its own id although the
     * field is declared here.
     */
    private final CommandId commandId = new CommandIdSimple(getClass());

    protected PlaybackCommand(SwrPlayer player) {
        this.player = player;
    }

    @Override
    public boolean requiresValidSession() {
        return false;
    }

    @Override
    public CommandId getCommandId() {
        return commandId;
    }

    @Override
    public String getShortName() {
        // For example, PausePlayback yields "Pause".
        return getOp().name();
    }

    @Override
    public CommandClickListener createCommandClickListener() {
        // The clicked view is ignored; the command itself, not just its operation, is passed to
        // the player.
        return view -> player.execute(this);
    }

    @Override
    public LiveData<de.cyvonor.swr3.ccc.errors.base.Error> get() {
        return errorProperty.get();
    }

    /**
     * Errors are passed on unchanged.
     */
    @Override
    public de.cyvonor.swr3.ccc.errors.base.Error onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        return error;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{op=" + getOp() + "}";
    }
}
