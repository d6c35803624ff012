/*
 * Lists the time-shift, channel-switch and skip actions, each paired with the icon shown for it.
 * apiName returns the constant's own name, so renaming a constant changes the name it hands out.
 */
package de.cyvonor.swr3.player.ybrid;

import de.cyvonor.swr3.player.cmds.CommandIcon;

public enum YbridAction {
    shiftOffsetAhead(CommandIcon.SHIFT_AHEAD),
    shiftOffsetBack(CommandIcon.SHIFT_BACK),


    switchToChannel(CommandIcon.PLACHEHOLDER_ICON),
    switchToNews(CommandIcon.PLACHEHOLDER_ICON),

    shiftLive(CommandIcon.BACK_TO_LIVE),
    shiftToTime(CommandIcon.PLACHEHOLDER_ICON),
    shiftTime(CommandIcon.PLACHEHOLDER_ICON),
    shiftOffset(CommandIcon.PLACHEHOLDER_ICON),

    skipAvailable(CommandIcon.SKIP),
    ;

    private final CommandIcon icon;

    YbridAction(CommandIcon icon) {

        this.icon = icon;
    }

    public CommandIcon getIcon() {
        return icon;
    }

    public String apiName() {
        return name();
    }
}
