package de.cyvonor.swr3.alarm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.register.impl.StationName

object AlarmUtils {

    /**
     * A stream counts as too low below a quarter of its maximum volume.
     */
    private const val MIN_VOLUME_FRACTION = 0.25f

    fun isAirplaneModeActive(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    fun isMusicVolumeTooLow(context: Context): Boolean =
        isVolumeTooLow(context, AudioManager.STREAM_MUSIC)

    fun isAlarmVolumeTooLow(context: Context): Boolean =
        isVolumeTooLow(context, AudioManager.STREAM_ALARM)

    private fun isVolumeTooLow(context: Context, stream: Int): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(stream) < audioManager.getStreamMaxVolume(stream) * MIN_VOLUME_FRACTION
    }

    /**
     * The broadcast that AlarmReceiver handles when the alarm goes off. Every call gives an equal
     * PendingIntent, so cancelling one cancels what another scheduled.
     */
    fun buildAlarmIntent(context: Context): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java).setAction(AlarmActiveActivity.ALARM_ACTION)
        return PendingIntent.getBroadcast(
            context,
            AlarmActiveActivity.ALARM_REQUEST_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The bundled jingle of the current station, played when the stream cannot be reached.
     */
    fun getStationJingle(): Int =
        when (StationName.from(TboApplication.instance)) {
            StationName.DAS_DING -> R.raw.dasding_notification_sound
            StationName.SWR3 -> R.raw.swr3_notification_sound
            StationName.SWR1_BW, StationName.SWR1_RP -> R.raw.swr1_notification_sound
            StationName.SWR4_BW, StationName.SWR4_RP -> R.raw.swr4_notification_sound
        }
}
