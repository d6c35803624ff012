package de.cyvonor.swr3.player.cmds.other;

import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.ybrid.YbridAction;

/**
 * Shifts the stream to an absolute time. The target is read each time the command runs, so one
 * instance can be reused with a new target.
 */
public class JumpToTimeCommand extends YbridCommand {

    /**
     * Epoch milliseconds; null until a target is set.
     */
    private Long targetTimeInMillis;

    public JumpToTimeCommand(StreamApi api, OnYbridSuccessCallback callback) {
        super(YbridAction.shiftToTime, api, null, callback);
    }

    public void setTargetTimeInMillis(long targetTimeInMillis) {
        this.targetTimeInMillis = targetTimeInMillis;
    }

    public Long getTargetTimeInMillis() {
        return targetTimeInMillis;
    }
}
