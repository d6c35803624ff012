package de.cyvonor.swr3.player.cmds.other;

import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.ybrid.YbridAction;

/**
 * Swaps the current track on the stream for another one.
 */
public class SkipCommand extends YbridCommand {

    public SkipCommand(StreamApi api, OnYbridSuccessCallback callback) {
        super(YbridAction.skipAvailable, api, null, callback);
    }
}
