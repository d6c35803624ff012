package de.cyvonor.swr3.player.cmds.other;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.interfaces.basic.cmds.ErrorProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledState;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingState;
import de.cyvonor.swr3.player.cmds.CommandIcon;
import de.cyvonor.swr3.player.cmds.playback.PlayerCommand;

import timber.log.Timber;

/**
 * The cast button of the command row. Its enabled state shows whether playback currently goes to a
 * cast device. YbridCommandsContainerView replaces its click with the media route button, which
 * opens the device chooser; it has no notification or media session action.
 */
public class AirplayCommand extends PlayerCommand {

    private final IsEnabledState isEnabledState = new IsEnabledState();
    private final IsWorkingState isWorkingState = new IsWorkingState();
    private final ErrorProperty errorProperty = new ErrorProperty();

    public AirplayCommand() {
        isEnabledState.enable();
    }

    public void toggleCastEnabled(boolean castEnabled) {
        if (castEnabled) {
            isEnabledState.enable();
        } else {
            isEnabledState.disable();
        }
    }

    /**
     * Nothing to run here: the device chooser belongs to the media route button.
     */
    @Override
    public void executeFromUiThread(Context context) {
        Timber.d(false, "executeFromUiThread() | handled by the media route button");
    }

    @Override
    public String getName() {
        return "Airplay";
    }

    @Override
    public String getShortName() {
        return "Airplay";
    }

    @Override
    public CommandIcon getIcon() {
        return CommandIcon.AIRPLAY;
    }

    @Override
    public Integer getNumber() {
        return null;
    }

    @Override
    public NotificationCompat.Action getNotificationAction() {
        return null;
    }

    @Override
    public Long getPlaybackStateAction() {
        return null;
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
