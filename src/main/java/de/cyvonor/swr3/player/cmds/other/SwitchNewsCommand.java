package de.cyvonor.swr3.player.cmds.other;

import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.ybrid.YbridAction;

/**
 * Switches the stream to the news with the given id.
 */
public class SwitchNewsCommand extends YbridCommand {

    public SwitchNewsCommand(StreamApi api, String newsId, OnYbridSuccessCallback callback) {
        super(YbridAction.switchToNews, api, newsId, callback);
    }
}
