/*
 * Tracks whether one action is enabled, starting as unknown (null). setEnable and setDisable
 * return true when the state changes or was unknown: setEnable on null or false returns true, and
 * on true returns false. updateFrom copies the state only from a state of the same action.
 */
package de.cyvonor.swr3.player.ybrid;

import timber.log.Timber;

public class YbridActionState {
    private Boolean isEnabled;
    public final YbridAction forAction;

    public YbridActionState(YbridAction forAction) {
        this.forAction = forAction;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean setEnable() {
        boolean result = isEnabled == null || !isEnabled;
        isEnabled = true;
        return result;
    }

    public boolean setDisable() {
        boolean result = isEnabled == null || isEnabled;
        isEnabled = false;
        return result;
    }

    public YbridAction getKey() {
        return forAction;
    }

    public void updateFrom(YbridActionState other) {
        if (other.forAction != this.forAction) {
            Timber.e("You cant update from different action, check code");
            return;
        }
        this.isEnabled = other.isEnabled;
    }
}
