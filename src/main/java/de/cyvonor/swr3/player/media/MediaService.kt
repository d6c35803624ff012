/*
 * Runs an Android service that owns a media session, its notification and a connector that links
 * the session to a player. onCreate injects dependencies and builds the session, notification
 * controller and connector. It then gives a MediaControlCallback function references through which
 * the callback later pushes playback state, metadata, commands and a new player into the session
 * and notification. Media button intents arrive in onStartCommand, which also keeps the service in
 * the foreground under notification id 1. Bound clients reach the service instance through the
 * binder from onBind.
 */
package de.cyvonor.swr3.player.media

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.session.MediaButtonReceiver

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.content.ContentRepository
import de.cyvonor.swr3.interfaces.player.PlayerCommand
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import de.cyvonor.swr3.notification.MediaNotificationController
import de.cyvonor.swr3.notification.WrappedPlaybackState
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.player.meta.stream.StreamingSessionType

import javax.inject.Inject

import timber.log.Timber

class MediaService : Service() {
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaNotificationController: MediaNotificationController
    private lateinit var mediaSessionConnector: MediaSessionConnector

    private lateinit var mediaCallback: MediaControlCallback

    @Inject
    lateinit var playerHandler: PlayerHandler

    @Inject
    lateinit var streamApi: StreamApi

    @Inject
    lateinit var appPlayer: AppPlayer

    @Inject
    lateinit var contentRepository: ContentRepository

    /**
     * Lazy, so the token is read only on first access; accessing it before onCreate has set
     * mediaSession throws because that lateinit is still uninitialized.
     */
    val sessionToken by lazy {
        mediaSession.sessionToken
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come first because the injected lateinit fields such as appPlayer and
        // streamApi are used a few lines below.
        DaggerWrapper.inject(this)

        mediaSession = MediaSessionCompat(this, javaClass.name)
        mediaNotificationController = MediaNotificationController(this, mediaSession)
        mediaSessionConnector = MediaSessionConnector(mediaSession)

        // Connect the session to the app player's cast player initially
        val castPlayer = appPlayer.castPlayer
        mediaSessionConnector.setPlayer(castPlayer)

        // The callback receives method references, not the session or notification, so every
        // update it makes goes through the setters below and reaches both the session and the
        // notification.
        mediaCallback = MediaControlCallback(appPlayer, playerHandler, streamApi, contentRepository, this, this::setPlaybackState, this::setMetadata, this::setCommands, this::setAppPlayer)
        mediaSession.apply {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            setCallback(mediaCallback)
            // The initial state has position 0 at speed 1.0, stamped with elapsedRealtime so
            // controllers can extrapolate the position from that moment.
            setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setActions(
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                                or PlaybackStateCompat.ACTION_FAST_FORWARD
                                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                or PlaybackStateCompat.ACTION_PLAY
                                or PlaybackStateCompat.ACTION_PAUSE
                    )
                    .setState(
                        mediaCallback.getPlaybackState(),
                        0,
                        1.0f,
                        SystemClock.elapsedRealtime()
                    )
                    .build()
            )
            // The session is activated only after its flags, callback and initial state are in
            // place.
            isActive = true
        }
        streamApi.triggerQuery(StreamingSessionType.PlayerStart)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is torn down before the session it reports through is released.
        mediaCallback.onDestroy()

        mediaSession.release()

        stopForeground(true)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand ${intent?.action}")
        // Routes a media button intent to the session's callback; the intent may be null when the
        // system restarts the service.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        startForegroundCustom()
        return super.onStartCommand(intent, flags, startId)
    }

    fun startForegroundCustom() {
        // Id 1 matches the id passed to each updateNotification call, so those updates replace
        // this foreground notification instead of posting another.
        startForeground(1, mediaNotificationController.playerNotification)
    }

    private fun setPlaybackState(wrappedPlaybackState: WrappedPlaybackState) {
        mediaSession.setPlaybackState(wrappedPlaybackState.getPlaybackState())
        mediaNotificationController.updateNotification(1, wrappedPlaybackState)
    }

    private fun setMetadata(metadataCompat: MediaMetadataCompat) {
        mediaSession.setMetadata(metadataCompat)
        mediaNotificationController.updateNotification(1, metadataCompat)
    }

    private fun setCommands(commands: List<PlayerCommand>) {
        mediaNotificationController.updateNotification(1, commands)
    }

    private fun setAppPlayer(appPlayer: Player) {
        // Only cast players are attached to the connector; any other Player passed in is ignored,
        // and the connector keeps the player it had.
        if (appPlayer is CastPlayer) {
            mediaSessionConnector.setPlayer(appPlayer)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return MediaServiceBinder()
    }

    /**
     * Returns the outer service, so clients bound in the same process can call it directly, for
     * example to read sessionToken.
     */
    inner class MediaServiceBinder : Binder() {
        val service: MediaService
            get() = this@MediaService
    }
}
