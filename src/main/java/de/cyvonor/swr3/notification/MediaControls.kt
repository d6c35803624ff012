/*
 * Holds prebuilt media controls for the player notification and the media session. Each
 * Notification action pairs an icon and a label with a MediaButtonReceiver PendingIntent that
 * carries one PlaybackStateCompat action to the media session. PlaybackState holds a custom Skip
 * action identified by a string key. Every value is built when its object is first accessed and
 * reads TboApplication.appContext, so the application context must already exist at that point.
 */
package de.cyvonor.swr3.notification

import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R

object MediaControls {
    object Notification {
        /**
         * The stream, 30 and 10 variants differ only in their icon. Every back action sends
         * ACTION_SKIP_TO_PREVIOUS and every ahead action sends ACTION_SKIP_TO_NEXT, so the intent
         * itself carries no step length.
         */
        @JvmStatic
        val shiftBackActionStream = NotificationCompat.Action.Builder(
            R.drawable.ic_shift_back_60_android_notification,
            "Shift Back",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
            )
        ).build()

        @JvmStatic
        val shiftAheadActionStream = NotificationCompat.Action.Builder(
            R.drawable.ic_shift_ahead_60_android_notification,
            "Shift Ahead",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
            )
        ).build()

        /**
         * MediaButtonReceiver turns the action constant into a media key event. Two actions with
         * the same constant therefore produce the same event.
         */
        @JvmStatic
        val shiftBack30Action = NotificationCompat.Action.Builder(
            R.drawable.ic_shift_back_30_android_notification,
            "Shift Back",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
            )
        ).build()

        @JvmStatic
        val shiftAhead30Action = NotificationCompat.Action.Builder(
            R.drawable.ic_shift_ahead_30_android_notification,
            "Shift Ahead",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
            )
        ).build()

        @JvmStatic
        val shiftBack10Action = NotificationCompat.Action.Builder(
            R.drawable.ic_shift_back_10_android_notification,
            "Shift Back",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
            )
        ).build()

        @JvmStatic
        val shiftAhead10Action = NotificationCompat.Action.Builder(
            R.drawable.ic_shift_ahead_10_android_notification,
            "Shift Ahead",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
            )
        ).build()

        /**
         * Pause and play each map to their own action constant, unlike the shift actions, which
         * share constants across step sizes.
         */
        @JvmStatic
        val pauseAction = NotificationCompat.Action.Builder(
            R.drawable.ic_pause_android_notification,
            "Pause",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_PAUSE
            )
        ).build()

        @JvmStatic
        val playAction = NotificationCompat.Action.Builder(
            R.drawable.ic_play_android_notification,
            "Play",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_PLAY,
            )
        ).build()

        /**
         * This action uses the Skip label and the skip icon but sends ACTION_FAST_FORWARD. The
         * same icon is reused by the custom skip action below.
         */
        @JvmStatic
        val fastForwardAction = NotificationCompat.Action.Builder(
            R.drawable.ic_skip_android_notification,
            "Skip",
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                TboApplication.appContext,
                PlaybackStateCompat.ACTION_FAST_FORWARD,
            )
        ).build()
    }

    object PlaybackState {
        const val PLAYBACK_CUSTOM_ACTION = 666L
        /**
         * This key is the action string that a media session callback receives when the custom
         * action is triggered.
         */
        const val CUSTOM_ACTION_KEY = "key_skip_action"

        /**
         * Unlike the notification actions, this custom action has no PendingIntent. Controllers
         * display it from the playback state and recognize it only by CUSTOM_ACTION_KEY.
         */
        @JvmStatic
        val customSkipAction = PlaybackStateCompat.CustomAction.Builder(
            CUSTOM_ACTION_KEY,
            "Skip",
            R.drawable.ic_skip_android_notification,
        ).build()
    }
}
