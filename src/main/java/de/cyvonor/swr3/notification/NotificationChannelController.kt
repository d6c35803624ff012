/*
 * Sets up the app's three notification channels (player, default and alarm) and holds their
 * channel ids and notification ids. Each channel gets a sound chosen by matching the lowercased
 * station name against StationName id values. The same matching picks a station-specific alarm
 * title. MediaNotificationController calls init on construction, and channel creation only happens
 * on Android O and later, where channels exist.
 */
package de.cyvonor.swr3.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.register.impl.StationName

import java.util.Locale

object NotificationChannelController {
    /**
     * Channel ids passed to notification builders, such as CHANNEL_ID_PLAYER in
     * MediaNotificationController.
     */
    const val CHANNEL_ID_PLAYER = "channel_id_player"
    const val CHANNEL_ID_DEFAULT = "channel_id_default"
    const val CHANNEL_ID_ALARM = "channel_id_alarm"

    /**
     * Notification ids for posting and updating; the player updates in MediaNotificationController
     * look up active notifications by such an id.
     */
    const val NOTIFICATION_ID_PLAYER = 1
    const val NOTIFICATION_ID_PUSH = 2
    const val NOTIFICATION_ID_ALARM = 3

    @JvmStatic
    fun init(context: Context) {
        createChannel(
            context,
            CHANNEL_ID_PLAYER,
            context.getString(R.string.notification_channel_player),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        createChannel(
            context,
            CHANNEL_ID_DEFAULT,
            context.getString(R.string.notification_channel_default),
            NotificationManager.IMPORTANCE_HIGH
        )
        createChannel(
            context,
            CHANNEL_ID_ALARM,
            context.getString(R.string.notification_channel_alarm),
            NotificationManager.IMPORTANCE_DEFAULT
        )
    }

    private fun createChannel(context: Context, id: String, name: String, importance: Int) {
        // The sound is resolved before the version check, so below Android O it is looked up but
        // not used.
        val channelSound = getStationSound(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // USAGE_NOTIFICATION marks the channel sound as a notification sound for audio routing
            // and volume.
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            NotificationChannel(
                id,
                name,
                importance
            ).apply {
                setSound(channelSound, audioAttributes)
            }.let {
                val notificationManager = it.let {
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }
                notificationManager.createNotificationChannel(it)
            }
        }
    }

    private fun getStationSound(context: Context): Uri {
        // Lowercasing with a fixed German locale keeps the result independent of the device
        // locale. A match needs idValue to be in the same lowercase form.
        val stationIdValue = TboApplication.instance.stationName.lowercase(Locale.GERMAN)
        return when {
            stationIdValue == StationName.DAS_DING.idValue -> {
                Uri.parse(
                    "android.resource://${context.packageName}/${R.raw.dasding_notification_sound}"
                )
            }

            stationIdValue == StationName.SWR3.idValue -> {
                Uri.parse(
                    "android.resource://${context.packageName}/${R.raw.swr3_notification_sound}"
                )
            }

            // The BW and RP regional variants share one sound resource.
            stationIdValue == StationName.SWR1_BW.idValue || stationIdValue == StationName.SWR1_RP.idValue -> {
                Uri.parse(
                    "android.resource://${context.packageName}/${R.raw.swr1_notification_sound}"
                )
            }

            stationIdValue == StationName.SWR4_BW.idValue || stationIdValue == StationName.SWR4_RP.idValue -> {
                Uri.parse(
                    "android.resource://${context.packageName}/${R.raw.swr4_notification_sound}"
                )
            }

            else -> {
                Uri.EMPTY!!
            }
        }
    }

    /**
     * Uses the same station matching as getStationSound. Any station not listed gets the generic
     * title.
     */
    fun getStationAlarmTitle(): String {
        val stationIdValue = TboApplication.instance.stationName.lowercase(Locale.GERMAN)
        return when {
            stationIdValue == StationName.DAS_DING.idValue -> "⏰Hier ist dein DASDING Wecker\uD83D\uDD0A\uD83E\uDD84\uD83E\uDD73"
            stationIdValue == StationName.SWR3.idValue -> "⏰Hier ist dein SWR3 Wecker\uD83D\uDD0A"
            stationIdValue == StationName.SWR1_BW.idValue || stationIdValue == StationName.SWR1_RP.idValue -> "⏰Hier ist dein SWR1 Wecker\uD83D\uDD0A"
            stationIdValue == StationName.SWR4_BW.idValue || stationIdValue == StationName.SWR4_RP.idValue -> "⏰Hier ist dein SWR4 Wecker\uD83D\uDD0A"
            else -> "⏰Hier ist dein Wecker\uD83D\uDD0A"
        }
    }
}
