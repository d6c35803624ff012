/*
 * Runs the shiftLive Ybrid action on the stream and reports how it ended to the given callback.
 */
package de.cyvonor.swr3.player.cmds.other;

import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.ybrid.YbridAction;

/**
 * Shifts the stream back to live.
 */
public class BackToLiveCommand extends YbridCommand {

    public BackToLiveCommand(StreamApi api, OnYbridSuccessCallback callback) {
        // Passes null as the string argument, unlike SwitchNewsCommand, which passes its news id.
        super(YbridAction.shiftLive, api, null, callback);
    }
}
