/*
 * A foreground service that runs while the alarm sounds. It posts a notification and then plays
 * either the live radio stream or, with no network, the handler's jingle. If no live channel is
 * ready, it watches the current player's LiveData. Once a streaming player reports a non-null
 * channel, live playback starts. The observers are stored in fields because observeForever is not
 * tied to a lifecycle, and onDestroy removes them. The service ends through
 * AlarmHandler.stopJingle.
 */
package de.cyvonor.swr3.alarm

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.utils.NetworkUtils
import de.cyvonor.swr3.channels.ChannelApp
import de.cyvonor.swr3.notification.NotificationChannelController
import de.cyvonor.swr3.player.AbstractPlayer
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.StreamingPlayer

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class AlarmService : Service() {
    @Inject
    lateinit var alarmHandler: AlarmHandler

    @Inject
    lateinit var playerHandler: PlayerHandler

    /**
     * These hold the observed LiveData and its observer together, so that exactly that pair can be
     * unregistered later.
     */
    private var playerLiveData: LiveData<AbstractPlayer>? = null
    private var playerObserver: Observer<AbstractPlayer>? = null
    private var channelLiveData: LiveData<ChannelApp>? = null
    private var channelObserver: Observer<ChannelApp>? = null

    override fun onDestroy() {
        playerObserver?.let { playerLiveData?.removeObserver(it) }
        removeChannelObserver()
        super.onDestroy()
    }

    private fun removeChannelObserver() {
        channelObserver?.let { channelLiveData?.removeObserver(it) }
    }

    override fun onCreate() {
        super.onCreate()
        DaggerWrapper.inject(this)
        Timber.w("onCreate()")

        NotificationChannelController.init(this)

        // Called before playback begins, so the service is in the foreground within the time the
        // system allows after startForegroundService.
        startForegroundCustom()

        val context = applicationContext
        if (NetworkUtils.hasNetwork(context)) {
            startStream()
        } else {
            alarmHandler.playJingle()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        Timber.w("onBind")
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each startForegroundService call needs its own startForeground, including when the
        // service already exists.
        startForegroundCustom()
        return super.onStartCommand(intent, flags, startId)
    }

    fun startForegroundCustom() {
        val context = applicationContext

        // A fixed id means repeated calls update the same notification instead of adding new ones.
        val notificationId = 3
        val notification = createNotification(context)
        startForeground(notificationId, notification)
    }

    private fun startStream() {
        if (playerHandler.hasLiveChannel()) {
            Timber.w("startStream on alarm with context: ${TboApplication.appContext}")
            playerHandler.playLiveChannel(applicationContext)
        } else {
            Timber.w("observe player")
            // Runs when no live channel is available yet, and waits for the player to change. Each
            // player change is checked again.
            playerHandler.getCurrentPlayerLiveData().also { playerLiveData = it }.observeForever(object : Observer<AbstractPlayer> {
                override fun onChanged(player: AbstractPlayer) {
                    if (player.getType() == PlayerType.STREAMING) {
                        Timber.w("observe channel")
                        // Drops the previous player's channel observer, so only one channel
                        // observer is active at a time.
                        removeChannelObserver()
                        (player as StreamingPlayer).getCurrentChannel().also { channelLiveData = it }.observeForever(object : Observer<ChannelApp> {
                            override fun onChanged(channel: ChannelApp?) {
                                // A null channel is skipped, and playback starts only once a
                                // channel is known.
                                if (channel != null) {
                                    Timber.w("channel found - %s", channel)
                                    playerHandler.playLiveChannel(applicationContext, -1L)
                                }
                            }
                        }.also { channelObserver = it })
                    }
                }
            }.also { playerObserver = it })
        }
    }

    fun createNotification(context: Context): Notification {
        Timber.w("createNotification on alarm")
        NotificationChannelController.init(context)

        // The icon is looked up by a resource name taken from a string, and getIdentifier returns
        // 0 when no drawable has that name. Tapping the notification opens AlarmActiveActivity
        // with the same extra the receiver uses. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent.
        return NotificationCompat.Builder(context, "channel_id_alarm")
            .setSmallIcon(context.resources.getIdentifier(context.getString(R.string.notification_small_icon), "drawable", context.packageName))
            .setContentTitle(EmojiCompat.get().process(NotificationChannelController.getStationAlarmTitle()))
            .setAutoCancel(true)
            .setContentIntent(
                   PendingIntent.getActivity(
                       context, 0,
                       Intent(context, AlarmActiveActivity::class.java).putExtra(
                "ALARM_RECEIVED", ""), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
    }
}
