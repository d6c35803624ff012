/*
 * Pairs each icon with a drawable resource id; commands such as ShiftCommand and PausePlayback
 * return one of these constants from getIcon().
 */
package de.cyvonor.swr3.player.cmds;

import androidx.annotation.DrawableRes;

import de.cyvonor.swr3.app_implementation.common.R;

/**
 * The icon a command button shows.
 */
public enum CommandIcon {
    SHIFT_AHEAD(R.drawable.ic_shift_ahead),
    SHIFT_BACK(R.drawable.ic_shift_back),
    PLACHEHOLDER_ICON(R.drawable.ic_command_placeholder),
    BACK_TO_LIVE(R.drawable.ic_live),
    SKIP(R.drawable.ic_skip),
    AIRPLAY(R.drawable.ic_cast),
    START(R.drawable.ic_play),
    PAUSE(R.drawable.ic_pause);

    /**
     * Marked as a drawable resource so lint flags any constant built from a different resource
     * type.
     */
    @DrawableRes
    public final int iconResId;

    CommandIcon(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }
}
