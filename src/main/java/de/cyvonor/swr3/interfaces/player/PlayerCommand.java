/*
 * Extends Command with working and enabled state. It adds what a player command needs for a media
 * notification and for playback state: a name, a notification action, a playback state action and
 * a number.
 */
package de.cyvonor.swr3.interfaces.player;

import androidx.core.app.NotificationCompat;

import de.cyvonor.swr3.interfaces.basic.cmds.Command;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabled;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorking;

public interface PlayerCommand
        extends Command, IsWorking, IsEnabled
{
        String getName();
        NotificationCompat.Action getNotificationAction();
        Long getPlaybackStateAction();
        Integer getNumber();
    }
