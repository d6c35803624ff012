package de.cyvonor.swr3.player.cmds.other;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.notification.MediaControls;
import de.cyvonor.swr3.player.cmds.CommandIcon;
import de.cyvonor.swr3.player.cmds.playback.PlayerCommand;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.ybrid.YbridAction;
import de.cyvonor.swr3.player.ybrid.YbridOperation;

/**
 * A command that runs one Ybrid action on the stream. Its YbridOperation makes the call and holds
 * the enabled, working and error states, which follow the actions the stream meta data allows.
 */
public class YbridCommand extends PlayerCommand {

    /**
     * Seconds one shift ahead or back moves the stream, shown as the button's number.
     */
    private static final int STREAM_SHIFT_SECONDS = 60;

    private final YbridAction action;
    private final YbridOperation operation;

    /**
     * The operation reads getNumber() while it is built, so action is assigned first.
     */
    public YbridCommand(YbridAction action, StreamApi api, String stringArgument, OnYbridSuccessCallback callback) {
        this.action = action;
        this.operation = new YbridOperation(action, this, api, stringArgument, callback);
    }

    public YbridAction getAction() {
        return action;
    }

    @Override
    public void executeFromUiThread(Context context) {
        operation.execute(context);
    }

    @Override
    public String getName() {
        return action.name();
    }

    @Override
    public String getShortName() {
        return action.apiName();
    }

    @Override
    public CommandIcon getIcon() {
        return action.getIcon();
    }

    /**
     * Only the offset shifts carry a number; it is null for every other action.
     */
    @Override
    public Integer getNumber() {
        switch (action) {
            case shiftOffsetAhead:
            case shiftOffsetBack:
                return STREAM_SHIFT_SECONDS;
            default:
                return null;
        }
    }

    /**
     * The notification button that stands for this command, or null when it has none.
     */
    @Override
    public NotificationCompat.Action getNotificationAction() {
        switch (action) {
            case shiftOffsetBack:
                return MediaControls.Notification.getShiftBackActionStream();
            case shiftOffsetAhead:
                return MediaControls.Notification.getShiftAheadActionStream();
            case skipAvailable:
                return MediaControls.Notification.getFastForwardAction();
            default:
                return null;
        }
    }

    /**
     * The media session action that runs this command: previous and next shift the stream, and
     * skip uses the custom action marker. Null when the session has no action for it.
     */
    @Override
    public Long getPlaybackStateAction() {
        switch (action) {
            case shiftOffsetBack:
                return PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
            case shiftOffsetAhead:
                return PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
            case skipAvailable:
                return MediaControls.PlaybackState.PLAYBACK_CUSTOM_ACTION;
            default:
                return null;
        }
    }

    @Override
    public LiveData<IsEnabledProperty> getIsEnabled() {
        return operation.getIsEnabled();
    }

    @Override
    public LiveData<IsWorkingProperty> getIsWorking() {
        return operation.getIsWorking();
    }

    @Override
    public LiveData<de.cyvonor.swr3.ccc.errors.base.Error> get() {
        return operation.get();
    }
}
