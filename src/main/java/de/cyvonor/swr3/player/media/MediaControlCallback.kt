/*
 * Connects a media session to the app's players: session callbacks such as play, pause, skip and
 * play-from-media-id are forwarded to the app player or the player handler, and player changes
 * flow back out through the four constructor lambdas. The init block subscribes to the current
 * player, the player state and the underlying player. Each time the player type changes, the
 * subscriptions move to the new player's commands, channel, track or audio item data. Those
 * subscriptions build session metadata and playback states, with cover art loaded by Glide and
 * reported in a second update. onDestroy must be called to detach every observer, since all are
 * registered with observeForever.
 */
package de.cyvonor.swr3.player.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player

import de.cyvonor.android.impl.GlideApp
import de.cyvonor.swr3.ccc.utils.ImageUtils
import de.cyvonor.swr3.channels.ChannelApp
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.content.ContentRepository
import de.cyvonor.swr3.content.PlayableAudioItem
import de.cyvonor.swr3.content.PlayableTrackItem
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.download.persistence.LikedTrack
import de.cyvonor.swr3.interfaces.player.PlayerCommand
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer
import de.cyvonor.swr3.interfaces.player.variants.AppPlayer
import de.cyvonor.swr3.notification.MediaControls
import de.cyvonor.swr3.notification.WrappedPlaybackState
import de.cyvonor.swr3.player.AbstractPlayer
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.StreamingPlayer
import de.cyvonor.swr3.player.TrackUrlPlayer
import de.cyvonor.swr3.player.UrlPlayer
import de.cyvonor.swr3.player.cmds.other.ShiftCommand
import de.cyvonor.swr3.player.cmds.other.YbridCommand
import de.cyvonor.swr3.player.exo.ExoPlayerState
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.player.ui.scrubbar.control.BitmapUtils
import de.cyvonor.swr3.player.ybrid.YbridAction
import de.cyvonor.swr3.register.ImageFormat
import de.cyvonor.swr3.register.ImageLoader
import de.cyvonor.swr3.tracks.data.Track

import timber.log.Timber

class MediaControlCallback(
    private val appPlayer: AppPlayer,
    private val playerHandler: PlayerHandler,
    private val streamApi: StreamApi,
    private val contentRepo: ContentRepository,
    private val context: Context,
    private val onStateChange: (WrappedPlaybackState) -> Unit,
    private val onMetadataChange: (MediaMetadataCompat) -> Unit,
    private val onCommandChange: (List<PlayerCommand>) -> Unit,
    private val onPlayerChange: (Player) -> Unit
) : MediaSessionCompat.Callback() {

    /**
     * The LiveData fields hold whatever source is currently observed, so it can be detached when
     * the player type changes or in onDestroy; null means nothing of that kind is observed.
     */
    private var channelLiveData: LiveData<ChannelApp>? = null
    private var commandsLiveData: LiveData<List<PlayerCommand>>? = null
    private var audioItemLiveData: LiveData<AudioItem>? = null
    /**
     * Last player received from the player handler; its type decides which skip command is used
     * and is attached to every reported playback state.
     */
    private var currentPlayer: AbstractPlayer? = null

    /**
     * Track source of the current channel, replaced on every channel change.
     */
    private var trackLiveData: LiveData<Track>? = null

    private val trackObserver = object : Observer<Track> {
        override fun onChanged(track: Track) {
            // The returned metadata has text only; the cover is reported later by a second
            // onMetadataChange call once Glide finishes.
            onMetadataChange(updateMetadata(track))
        }
    }

    private val channelObserver = object : Observer<ChannelApp> {
        override fun onChanged(app: ChannelApp) {
            // The old track source is detached first, so only one channel's tracks feed the
            // metadata at a time.
            trackLiveData?.removeObserver(trackObserver)
            trackLiveData = app.trackNow
            trackLiveData?.observeForever(trackObserver)
        }
    }

    private val audioItemObserver = object : Observer<AudioItem> {
        override fun onChanged(item: AudioItem?) {
            // Both checks run, so an item that matches both types would produce two metadata
            // updates; anything else is ignored.
            if (item is PlayableAudioItem) {
                updateMetadata(item.contentAudio)
            }
            if (item is PlayableTrackItem) {
                updateMetadata(item.likedTrack)
            }
        }
    }

    private val currentPlayerObserver = object : Observer<AbstractPlayer> {
        override fun onChanged(player: AbstractPlayer) {
            // On a player type change, switch the observed command, channel and audio item data
            if (player.type != currentPlayer?.type) {
                // Commands and channel are observed only for streaming players, and the audio item
                // only for file and track players. Other types leave the current subscriptions
                // untouched.
                when (player.type) {
                    PlayerType.STREAMING -> {
                        commandsLiveData = player.otherCommands
                        commandsLiveData?.observeForever(currentCommandsObserver)
                        // The audio item source is dropped here because stream metadata now comes
                        // from the channel's track instead.
                        audioItemLiveData?.removeObserver(audioItemObserver)
                        audioItemLiveData = null
                        channelLiveData = (player as StreamingPlayer).currentChannel
                        channelLiveData?.observeForever(channelObserver)
                    }
                    PlayerType.FILE , PlayerType.TRACK -> {
                        commandsLiveData?.removeObserver(currentCommandsObserver)
                        commandsLiveData = null
                        channelLiveData?.removeObserver(channelObserver)
                        channelLiveData = null
                        trackLiveData?.removeObserver(trackObserver)
                        trackLiveData = null
                        audioItemLiveData?.removeObserver(audioItemObserver)
                        // The cast assumes that every FILE or TRACK player implements
                        // UrlMicroPlayer; otherwise a ClassCastException is thrown here.
                        audioItemLiveData = (player as UrlMicroPlayer).audioItemData
                        audioItemLiveData?.observeForever(audioItemObserver)
                    }
                    else -> {}
                }
            }
            // Updated after the type comparison, so the next change is compared against this
            // player.
            currentPlayer = player
        }
    }

    // Observer that tracks the player state and reports it as a PlaybackState.
    private val currentStateObserver = object : Observer<ExoPlayerState> {
        override fun onChanged(state: ExoPlayerState) {
            // Reports its own fixed action set rather than the one built from the command list,
            // with position unknown and speed 1.
            onStateChange(
                WrappedPlaybackState(
                    PlaybackStateCompat.Builder().setState(
                        state.convertToPlaybackStateCompat(),
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                        1f
                    ).setActions(1654L).build(), currentPlayer?.type
                )
            )
        }
    }

    private val currentAppPlayerObserver = object : Observer<Player> {
        override fun onChanged(player: Player) {
            onPlayerChange(player)
        }
    }

    // Observer that tracks the available commands and reports the matching PlaybackState actions.
    private val currentCommandsObserver = object : Observer<List<PlayerCommand>> {
        override fun onChanged(list: List<PlayerCommand>) {
            var skipToNextButtonEnabled = false
            // Starting value that each enabled command's action bits are OR-ed onto.
            var playbackOptions = 1542L // default actions
            list.forEach { command ->
                if (command != null) {
                    val opt = command.playbackStateAction
                    if (command.isEnabled.value?.isEnabled() == true && opt != null) {
                        // PLAYBACK_CUSTOM_ACTION is a marker value, not a bit flag. It enables the
                        // custom skip action and adds ACTION_FAST_FORWARD instead of being OR-ed
                        // into the actions itself.
                        if (opt == MediaControls.PlaybackState.PLAYBACK_CUSTOM_ACTION) {
                            // Skip to next button is enabled
                            skipToNextButtonEnabled = true
                            // The custom skip action is executed through fast forward.
                            playbackOptions = playbackOptions or PlaybackStateCompat.ACTION_FAST_FORWARD
                        } else {
                            // Example: if the only enabled command is the custom action, 1542
                            // becomes 1542 or ACTION_FAST_FORWARD (64), which is 1606, and the
                            // custom skip action is added.
                            playbackOptions = playbackOptions or opt
                        }
                    }
                }
            }

            // The state is read from appPlayer at this moment, so a command change reuses the
            // current play state while the allowed actions change.
            onStateChange(
                WrappedPlaybackState(
                    PlaybackStateCompat.Builder().setState(
                        appPlayer.currentState.convertToPlaybackStateCompat(),
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                        1F
                    ).setActions(playbackOptions).apply {
                        if (skipToNextButtonEnabled) {
                            // The session sends this action back through onCustomAction, where it
                            // is handled as a fast forward.
                            addCustomAction(MediaControls.PlaybackState.customSkipAction)
                        }
                    }.build(), currentPlayer?.type
                )
            )


            // Called after the state update, so listeners see the new actions before the raw
            // command list.
            onCommandChange(list)
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so each of these registrations stays active until
     * onDestroy removes it.
     */
    init {
        playerHandler.currentPlayerLiveData.observeForever(currentPlayerObserver)
        appPlayer.states.observeForever(currentStateObserver)
        appPlayer.currentPlayerLiveData.observeForever(currentAppPlayerObserver)
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        Timber.d("onMediaButtonEvent()")
        return super.onMediaButtonEvent(mediaButtonEvent)
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        super.onPlayFromMediaId(mediaId, extras)
        Timber.d("onPlayFromMediaId()")
        // The id is first matched against the other channels. It is then parsed as a number and
        // matched against the current Android Auto content list. If both match, both play calls
        // run in that order.
        mediaId?.let { str ->
            streamApi.channelModel.otherChannels.firstOrNull { it.id == str }?.let { channelApp ->
                playerHandler.playChannel(channelApp, context)
            }

            contentRepo.getCurrentAndroidAutoList()?.let { list ->
                list.firstOrNull { it.id == str.toLongOrNull() }?.let { item ->
                    if (item is ContentEntryAudio) {
                        // Only audio entries are playable here; other entry types that match the
                        // id are ignored.
                        playerHandler.playAudioItem(item)
                    }
                }
            }
        }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        super.onPlayFromSearch(query, extras)
        // The query is ignored; any search starts the live channel.
        playerHandler.playLiveChannel(context)
    }

    override fun onPlay() {
        super.onPlay()
        // A player waiting to resume continues from where it was; every other state starts
        // playback again.
        when (appPlayer.currentState) {
            ExoPlayerState.READY_TO_RESUME -> appPlayer.resume()
            else -> appPlayer.start()
        }
    }

    override fun onPause() {
        super.onPause()
        appPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        appPlayer.stop()
    }

    override fun onSkipToNext() {
        super.onSkipToNext()
        // Skip is mapped to a forward shift: a time-shift action for streams, 30 seconds for files
        // and 10 seconds for tracks. If no matching command exists, nothing happens.
        when (currentPlayer?.type) {
            PlayerType.STREAMING -> {
                // The cast selects the StreamingPlayer overload of getCommand, and the overload
                // sets which command type is searched.
                getCommand(currentPlayer as StreamingPlayer, YbridAction.shiftOffsetAhead)?.executeFromUiThread(
                    context
                )
            }
            PlayerType.FILE -> { getCommand(currentPlayer as UrlPlayer, ShiftCommand.ShiftType.Forwards_30)?.executeFromUiThread(context) }
            PlayerType.TRACK -> { getCommand(currentPlayer as TrackUrlPlayer, ShiftCommand.ShiftType.Forwards_10)?.executeFromUiThread(context) }
            else -> {}
        }
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        // Mirrors onSkipToNext with the backward shift of each player type.
        when (currentPlayer?.type) {
            PlayerType.STREAMING -> {
                getCommand(currentPlayer as StreamingPlayer, YbridAction.shiftOffsetBack)?.executeFromUiThread(
                    context
                )
            }
            PlayerType.FILE -> { getCommand(currentPlayer as UrlPlayer, ShiftCommand.ShiftType.Backwards_30)?.executeFromUiThread(context) }
            PlayerType.TRACK -> { getCommand(currentPlayer as TrackUrlPlayer, ShiftCommand.ShiftType.Backwards_10)?.executeFromUiThread(context) }
            else -> {}
        }
    }

    override fun onFastForward() {
        super.onFastForward()
        (currentPlayer as? StreamingPlayer)?.let {
            getCommand(it, YbridAction.skipAvailable)?.executeFromUiThread(context)
        }
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        super.onCustomAction(action, extras)
        when (action) {
            "key_skip_action" -> {
                // Routes the custom skip button, which the command observer adds, to the same path
                // as fast forward.
                onFastForward()
            }
        }
    }

    fun getPlaybackState(): Int {
        // Returns the PlaybackStateCompat state constant for the app player's current state,
        // computed the same way as in the observers.
        return appPlayer.currentState.convertToPlaybackStateCompat()
    }

    /**
     * Removes the observers added in init and those on the current player's data.
     */
    fun onDestroy() {
        commandsLiveData?.removeObserver(currentCommandsObserver)
        channelLiveData?.removeObserver(channelObserver)
        trackLiveData?.removeObserver(trackObserver)
        audioItemLiveData?.removeObserver(audioItemObserver)
        playerHandler.currentPlayerLiveData.removeObserver(currentPlayerObserver)
        appPlayer.states.removeObserver(currentStateObserver)
        appPlayer.currentPlayerLiveData.removeObserver(currentAppPlayerObserver)
    }

    private fun getCommand(player: StreamingPlayer, filter: YbridAction): de.cyvonor.swr3.player.cmds.playback.PlayerCommand? {
        // Reads the command list's current value once; null commands, no command of this type or
        // no matching action all return null.
        return player.otherCommands?.value?.filterIsInstance<YbridCommand>()?.firstOrNull { it.action == filter }
    }

    private fun getCommand(player: UrlPlayer, filter: ShiftCommand.ShiftType): de.cyvonor.swr3.player.cmds.playback.PlayerCommand? {
        // Returns the first ShiftCommand with the requested shift type, or null.
        return player.otherCommands?.value?.filterIsInstance<ShiftCommand>()?.firstOrNull { it.shiftType == filter }
    }

    private fun getCommand(player: TrackUrlPlayer, filter: ShiftCommand.ShiftType): de.cyvonor.swr3.player.cmds.playback.PlayerCommand? {
        // Same search as the UrlPlayer overload, chosen by the TrackUrlPlayer cast in the callers.
        return player.otherCommands?.value?.filterIsInstance<ShiftCommand>()?.firstOrNull { it.shiftType == filter }
    }

    // Builds the metadata for a stream track and starts loading its cover.
    private fun updateMetadata(track: Track): MediaMetadataCompat {
        // Example: with an empty second line and an active channel named Radio, the artist becomes
        // Radio; with no active channel it becomes an empty string.
        val artist = track.secondLine.ifEmpty { streamApi.channelModel.activeChannel.value?.name ?: "" }
        val builder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, track.title)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
            .putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                streamApi.channelModel.activeChannel.value?.name
            ).apply {
                // When Glide is ready, the bitmap is put into this same builder and reported
                // through onMetadataChange. The metadata returned below has already been built and
                // does not get the cover.
                GlideApp.with(context).asBitmap().load(track.image.url)
                    .placeholder(ImageUtils.getFallbackCoverDrawable(context)).into(object : CustomTarget<Bitmap?>(250, 250) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, resource)
                            onMetadataChange(this@apply.build())
                        }

                        // Nothing is reported when the load is cleared, so the last metadata stays
                        // in place.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        return builder.build()
    }

    private fun updateMetadata(contentEntryAudio: ContentEntryAudio) {
        // The artist key takes the entry title, while both title keys take the subtitle.
        val builder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, contentEntryAudio.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, contentEntryAudio.subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, contentEntryAudio.subtitle)
        // The image URL is requested in square format at 250, matching the 250 by 250 target size.
        GlideApp.with(context).asBitmap().load(ImageLoader.getImageUrl(contentEntryAudio.thumbRef, ImageFormat.SQUARE, 250))
            .placeholder(ImageUtils.getFallbackCoverDrawable(context)).into(object : CustomTarget<Bitmap?>(250, 250) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, resource)
                    // Second report, made only once the cover has arrived; it has the same text as
                    // the first report plus the album art.
                    onMetadataChange(builder.build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // Reports the text immediately so the session does not wait for the cover.
        onMetadataChange(builder.build())
    }

    private fun updateMetadata(likedTrack: LikedTrack) {
        val builder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, likedTrack.track.secondLine)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, likedTrack.track.title)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, likedTrack.track.title)
        GlideApp.with(context).asBitmap().load(likedTrack.track.image.url)
            .placeholder(ImageUtils.getFallbackCoverDrawable(context)).into(object : CustomTarget<Bitmap?>(250, 250) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, resource)
                    onMetadataChange(builder.build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Fall back to the default cover
                    context.getDrawable(ImageUtils.getFallbackCoverDrawable(context))?.let {
                        builder.putBitmap(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                            BitmapUtils.drawableToBitmap(it)
                        )
                    }
                    // Reported even when the fallback drawable could not be loaded, in which case
                    // the builder keeps whatever album art it already had.
                    onMetadataChange(builder.build())
                }
            })
        // First report with text only; the Glide callbacks above send the later updates with a
        // cover.
        onMetadataChange(builder.build())
    }
}
