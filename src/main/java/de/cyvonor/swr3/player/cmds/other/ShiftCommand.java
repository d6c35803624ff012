/*
 * Seeks a UrlPlayer by one of four fixed signed steps and presents that step to the command row,
 * the notification and the media session. The ShiftType drives every output: its sign picks the
 * icon and the next or previous session action, its magnitude is the button number, and its
 * constant name serves as both long and short name. The enabled, working and error holders are
 * local to the command and set up in the constructor, not fed by any remote call.
 */
package de.cyvonor.swr3.player.cmds.other;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.interfaces.basic.cmds.ErrorProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledState;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingState;
import de.cyvonor.swr3.interfaces.player.UrlPlayer;
import de.cyvonor.swr3.notification.MediaControls;
import de.cyvonor.swr3.player.cmds.CommandIcon;
import de.cyvonor.swr3.player.cmds.playback.PlayerCommand;

/**
 * Moves a URL player's position by a fixed number of seconds. The seek happens locally, so the
 * command is always enabled and never working.
 */
public class ShiftCommand extends PlayerCommand {

    /**
     * Signed shift in seconds: positive moves ahead, negative moves back.
     */
    public enum ShiftType {
        /**
         * The constant names are what getName() and getShortName() return, so renaming one changes
         * those texts.
         */
        Forwards_10(10),
        Backwards_10(-10),
        Forwards_30(30),
        Backwards_30(-30);

        private final int shiftTimeSeconds;

        ShiftType(int shiftTimeSeconds) {
            this.shiftTimeSeconds = shiftTimeSeconds;
        }

        public int getShiftTimeSeconds() {
            return shiftTimeSeconds;
        }

        /**
         * Strictly greater than zero, so a zero shift would count as backwards; every constant
         * here is nonzero.
         */
        boolean isForwards() {
            return shiftTimeSeconds > 0;
        }
    }

    private final UrlPlayer player;
    private final ShiftType shiftType;
    private final IsEnabledState isEnabledState = new IsEnabledState();
    private final IsWorkingState isWorkingState = new IsWorkingState();
    private final ErrorProperty errorProperty = new ErrorProperty();

    public ShiftCommand(UrlPlayer player, ShiftType shiftType) {
        this.player = player;
        this.shiftType = shiftType;
        isEnabledState.enable();
    }

    public ShiftType getShiftType() {
        return shiftType;
    }

    @Override
    public void executeFromUiThread(Context context) {
        // Hands the whole ShiftType to the player rather than a number of seconds; the context is
        // not used.
        player.shift(shiftType);
    }

    @Override
    public String getName() {
        return shiftType.name();
    }

    @Override
    public String getShortName() {
        return shiftType.name();
    }

    @Override
    public CommandIcon getIcon() {
        // The sign decides the arrow: Backwards_30 holds -30, which is not above zero, so it gets
        // SHIFT_BACK.
        return shiftType.isForwards() ? CommandIcon.SHIFT_AHEAD : CommandIcon.SHIFT_BACK;
    }

    /**
     * The seconds shown on the button, without sign.
     */
    @Override
    public Integer getNumber() {
        // For example, Backwards_10 holds -10 and yields 10.
        return Math.abs(shiftType.getShiftTimeSeconds());
    }

    @Override
    public NotificationCompat.Action getNotificationAction() {
        // Each constant has its own notification action; the default returns null only if a
        // constant is added without a case here.
        switch (shiftType) {
            case Forwards_10:
                return MediaControls.Notification.getShiftAhead10Action();
            case Backwards_10:
                return MediaControls.Notification.getShiftBack10Action();
            case Forwards_30:
                return MediaControls.Notification.getShiftAhead30Action();
            case Backwards_30:
                return MediaControls.Notification.getShiftBack30Action();
            default:
                return null;
        }
    }

    /**
     * Next shifts ahead and previous shifts back, as in MediaControlCallback.
     */
    @Override
    public Long getPlaybackStateAction() {
        // The 10 and 30 second steps share one action per direction, so the media session cannot
        // tell them apart.
        return shiftType.isForwards()
                ? PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                : PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }

    @Override
    public LiveData<IsEnabledProperty> getIsEnabled() {
        return isEnabledState.getIsEnabled();
    }

    @Override
    public LiveData<IsWorkingProperty> getIsWorking() {
        return isWorkingState.getIsWorking();
    }

    @Override
    public LiveData<de.cyvonor.swr3.ccc.errors.base.Error> get() {
        return errorProperty.get();
    }
}
