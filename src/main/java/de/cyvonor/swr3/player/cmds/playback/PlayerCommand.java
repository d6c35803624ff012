package de.cyvonor.swr3.player.cmds.playback;

import android.content.Context;

import de.cyvonor.android.impl.UiExecutable;
import de.cyvonor.swr3.interfaces.basic.cmds.CommandClickListener;
import de.cyvonor.swr3.interfaces.basic.cmds.CommandId;
import de.cyvonor.swr3.player.utils.CommandIdSimple;

/**
 * Base of the commands in the player's command row (ybrid, shift and cast commands). A click runs
 * the command with the clicked view's context; the id is the class name.
 */
public abstract class PlayerCommand implements de.cyvonor.swr3.interfaces.player.PlayerCommand, UiExecutable {

    private final CommandId commandId = new CommandIdSimple(getClass());

    @Override
    public abstract void executeFromUiThread(Context context);

    @Override
    public CommandId getCommandId() {
        return commandId;
    }

    @Override
    public CommandClickListener createCommandClickListener() {
        return view -> executeFromUiThread(view.getContext());
    }

    /**
     * Errors are passed on unchanged unless a subclass converts them.
     */
    @Override
    public de.cyvonor.swr3.ccc.errors.base.Error onError(de.cyvonor.swr3.ccc.errors.base.Error error) {
        return error;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }
}
