/*
 * Keeps one player notification in step with playback by changing a single shared
 * NotificationCompat.Builder and reposting it under the id the caller passes in. The builder is
 * made once, with a MediaStyle tied to the media session. The playback-state overload picks a
 * button layout for the player type and swaps the play or pause button in place. The command
 * overload filters the streaming layout down to the commands that are enabled, and the metadata
 * overload sets the title, artist and album art. Each update first checks that a notification with
 * that id is already showing and does nothing if not, so the first post must come from elsewhere,
 * for example from playerNotification.
 */
package de.cyvonor.swr3.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat as MediaNotificationCompat

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.interfaces.player.PlayerCommand
import de.cyvonor.swr3.notification.NotificationChannelController.CHANNEL_ID_PLAYER
import de.cyvonor.swr3.player.PlayerType

class MediaNotificationController(
    private val context: Context,
    private val mediaSessionCompat: MediaSessionCompat
) {

    /**
     * Index of the play/pause button in a layout: 0 when the streaming layout holds only the play
     * action, and 1 in the Ybrid streaming, file and track layouts, where it sits second.
     */
    companion object {
        private const val ACTION_POS_PLAY_PAUSE_NO_YBRID = 0
        private const val ACTION_POS_PLAY_PAUSE = 1
    }

    /**
     * Mutable because the playback-state overload overwrites its play/pause slot, so the command
     * overload later starts from the current play-or-pause button. With ybridFeature it holds four
     * buttons with play at index 1; without it, one button at index 0.
     */
    private val streamButtonLayout = if (TboApplication.instance.ybridFeature) {
        mutableListOf(
            MediaControls.Notification.shiftBackActionStream,
            MediaControls.Notification.playAction,
            MediaControls.Notification.fastForwardAction,
            MediaControls.Notification.shiftAheadActionStream
        )
    } else {
        // Ybrid actions not used
        mutableListOf(
            MediaControls.Notification.playAction
        )
    }

    private val fileButtonLayout: List<NotificationCompat.Action> = listOf(
        MediaControls.Notification.shiftBack30Action,
        MediaControls.Notification.playAction,
        MediaControls.Notification.shiftAhead30Action
    )

    private val trackButtonLayout: List<NotificationCompat.Action> = listOf(
        MediaControls.Notification.shiftBack10Action,
        MediaControls.Notification.playAction,
        MediaControls.Notification.shiftAhead10Action
    )

    /**
     * Initializers and init blocks run in declaration order, so the channels exist before the
     * builder below is created for CHANNEL_ID_PLAYER.
     */
    init {
        NotificationChannelController.init(context)
    }

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val builder: NotificationCompat.Builder = createDefaultPlayerNotificationBuilder()

    /**
     * Every read builds a fresh Notification from the builder's current state, so the result
     * reflects the latest update.
     */
    var playerNotification: Notification = builder.build()
        get() = builder.build()

    /**
     * The station name is formatted into the notification_small_icon string and looked up as a
     * drawable. If the app context is not a TboApplication or the name is null, ic_statusbar is
     * used.
     */
    private fun createDefaultPlayerNotificationBuilder(): NotificationCompat.Builder {
        val smallIconName =
            ((TboApplication.appContext as? TboApplication)?.stationName)?.let {
                context.getString(
                    R.string.notification_small_icon, it
                )
            }
        //The default icon is used in case we cannot retrieve the station name
        val icon = smallIconName?.let {
            context.resources.getIdentifier(
                it,
                "drawable",
                context.packageName
            )
        } ?: R.drawable.ic_statusbar
        // The initial four actions and the "Album"/"Artist" texts stay until an update overload
        // replaces them.
        return NotificationCompat.Builder(context, CHANNEL_ID_PLAYER)
            .addAction(MediaControls.Notification.shiftBackActionStream)
            .addAction(MediaControls.Notification.playAction)
            .addAction(MediaControls.Notification.shiftAheadActionStream)
            .addAction(MediaControls.Notification.fastForwardAction)
            .setStyle(
                MediaNotificationCompat.MediaStyle()
                    .setMediaSession(mediaSessionCompat.sessionToken)
            )
            .setContentIntent(PendingIntent.getActivity(
                context,
                0,
                Intent(context, NavigationActivity::class.java).apply {
                    // ACTION_MAIN with CATEGORY_LAUNCHER makes a tap open NavigationActivity the
                    // way the launcher would, and FLAG_UPDATE_CURRENT reuses the request-code-0
                    // PendingIntent.
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            ))
            .setNotificationSilent()
            .setColor(context.getColor(R.color.primary))
            .setSmallIcon(icon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setContentTitle("Album")
            .setContentText("Artist")
    }

    fun updateNotification(
        notificationId: Int,
        wrappedPlaybackState: WrappedPlaybackState
    ) {
        // The update is skipped unless the notification is currently shown, so a dismissed
        // notification is not brought back.
        notificationManager.activeNotifications.find { it.id == notificationId } ?: return
        // Each known player type replaces the whole action list; any other type keeps whatever
        // list the builder already has.
        when (wrappedPlaybackState.playerType) {
            PlayerType.STREAMING -> {
                builder.mActions.clear()
                builder.mActions.addAll(streamButtonLayout)
            }
            PlayerType.FILE -> {
                builder.mActions.clear()
                builder.mActions.addAll(fileButtonLayout)
            }
            PlayerType.TRACK -> {
                builder.mActions.clear()
                builder.mActions.addAll(trackButtonLayout)
            }
            else -> {
                //Do nothing
            }
        }
        // For streaming without Ybrid the layout is [play], so the index is 0. For Ybrid
        // streaming, file or track the button is second, so the index is 1.
        val playPauseIndex: Int
        if (wrappedPlaybackState.playerType == PlayerType.STREAMING
            && !TboApplication.instance.ybridFeature
        ) {
            playPauseIndex = ACTION_POS_PLAY_PAUSE_NO_YBRID
        } else {
            playPauseIndex = ACTION_POS_PLAY_PAUSE
        }
        // Position of the play/pause action within the stream layout
        val streamPlayPauseIndex = if (TboApplication.instance.ybridFeature) {
            ACTION_POS_PLAY_PAUSE
        } else {
            ACTION_POS_PLAY_PAUSE_NO_YBRID
        }

        // Removing and then inserting at the same index keeps the other buttons in order.
        builder.mActions.removeAt(playPauseIndex)
        if (wrappedPlaybackState.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            builder.mActions.add(playPauseIndex, MediaControls.Notification.pauseAction)
            // Mirrors the current state into the stored streaming layout, so the command overload
            // rebuilds with the right button.
            streamButtonLayout[streamPlayPauseIndex] =
                MediaControls.Notification.pauseAction
        } else {
            builder.mActions.add(playPauseIndex, MediaControls.Notification.playAction)
            streamButtonLayout[streamPlayPauseIndex] =
                MediaControls.Notification.playAction
        }
        notificationManager.notify(
            notificationId,
            builder.build()
        )

    }

    /**
     * Always rebuilds from a copy of the streaming layout, so a file or track layout is replaced
     * by it. An action listed by a command is removed unless that command reports enabled, and
     * actions not in the layout are ignored.
     */
    fun updateNotification(
        notificationId: Int,
        commandList: List<PlayerCommand>
    ) {
        notificationManager.activeNotifications.find { it.id == notificationId } ?: return
        val filtered = streamButtonLayout.toMutableList()
        commandList.forEach { cmd ->
            cmd?.notificationAction?.let {
                if (filtered.contains(it)) {
                    // A null state or null flag counts as disabled, the same as false.
                    if (cmd.isEnabled.value?.isEnabled != true) {
                        filtered.remove(it)
                    }
                }
            }
        }
        builder.mActions.clear()
        builder.mActions.addAll(filtered)
        notificationManager.notify(
            notificationId,
            builder.build()
        )
    }

    fun updateNotification(
        notificationId: Int,
        metadata: MediaMetadataCompat,
    ) {
        notificationManager.activeNotifications.find { it.id == notificationId } ?: return
        val bm = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
        // Album art is only changed when the metadata carries a bitmap, so the earlier art stays
        // otherwise.
        if (bm != null) {
            builder.setLargeIcon(
                bm
            )
        }
        // A missing title or artist becomes an empty string, which clears the text shown before.
        builder.setContentTitle(
            metadata.getString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
            ) ?: ""
        )
        builder.setContentText(
            metadata.getString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
            ) ?: ""
        )
        notificationManager.notify(
            notificationId,
            builder.build()
        )
    }
}
