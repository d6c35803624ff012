/*
 * Binds one playlist row's play button and playing indicator to the shared player state. observe()
 * subscribes to the handler's current-player LiveData. When the streaming player becomes current,
 * the helper follows its loading flag and current track, and follows playback commands only while
 * that track's refMdId matches this row's track. Switching to a FILE or TRACK player, or to a
 * non-matching track, drops those subscriptions and resets the row to a play button that starts
 * this track. remove() detaches all four observers from the handler's players.
 */
package de.cyvonor.swr3.playlist

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentEntryTrack
import de.cyvonor.swr3.interfaces.player.PlaybackCommand
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation
import de.cyvonor.swr3.player.AbstractPlayer
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.StreamingMicroPlayer
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView
import de.cyvonor.swr3.tracks.data.Track
import de.cyvonor.swr3.tracks.data.TrackList

class PlaylistItemObserverHelper(private val track: Track, private val playerHandler: PlayerHandler, private val playbackCommandView: PlaybackCommandView, private val playingIndicatorView: PlayingIndicatorView, private val playCallback: OnPlayCallback, private val currentMetaTrackList: TrackList?) {
    /**
     * Assigned in observe(); the observers below read it, so a player update must not reach them
     * before observe() has run.
     */
    private lateinit var lifecycleOwner : LifecycleOwner
    /**
     * Keeps the streaming player last seen, so the FILE/TRACK branch detaches from that same
     * instance; null otherwise.
     */
    private var streamingMicroPlayer : StreamingMicroPlayer? = null

    constructor(contentItem: ContentEntryTrack, playerHandler: PlayerHandler, playbackCommandView: PlaybackCommandView, playingIndicatorView: PlayingIndicatorView, playCallback: OnPlayCallback, currentMetaTrackList: TrackList?) :
            this(contentItem.contentTrack, playerHandler, playbackCommandView, playingIndicatorView, playCallback, currentMetaTrackList)

    private val playerObserver = Observer<AbstractPlayer> { player : AbstractPlayer ->
        val currentTrackData = playerHandler.streamingMicroPlayer.currentTrackData

        when (player.type) {
            PlayerType.STREAMING -> {

                // If the cast fails this stays null and the loading flag is not observed, but
                // track data still is.
                streamingMicroPlayer = player as? StreamingMicroPlayer
                streamingMicroPlayer?.isLoading?.observe(lifecycleOwner, loadingObserver)
                currentTrackData.observe(lifecycleOwner, currentTrackObserver)
            }
            PlayerType.FILE,PlayerType.TRACK-> {
                currentTrackData.removeObserver(currentTrackObserver)
                streamingMicroPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
                // Pushes false by hand before detaching, so a loading state already shown does not
                // stay on screen.
                loadingObserver.onChanged(false)
                streamingMicroPlayer?.isLoading?.removeObserver(loadingObserver)
                streamingMicroPlayer = null
                setNotPlaying()
            }
            else -> {
            }
        }
    }

    private val currentTrackObserver = Observer<Track> { currentTrack ->
        if (currentTrack.refMdId != null && currentTrack.refMdId == track.refMdId) {
            streamingMicroPlayer?.playbackCommandData?.observe(lifecycleOwner, playingDataObserver)
        }
        else {
            // A change in currentTrack not related to our view
            // so we stop listening updates for player changes for the view until it is triggered again
            streamingMicroPlayer?.playbackCommandData?.removeObserver(playingDataObserver)

            setNotPlaying()
        }


    }

    private val playingDataObserver = Observer<PlaybackCommand> { command ->
        playbackCommandView.setIconFromExternal(command.icon.iconResId)
        // The indicator is shown and switched on only when the offered command is Pause; any other
        // operation hides it.
        playingIndicatorView.onChanged(command.op == PlaybackCommandOperation.Pause)
        playingIndicatorView.visibility =
            if (command.op == PlaybackCommandOperation.Pause)
                View.VISIBLE
            else
                View.GONE
        // Replaces the play-this-track listener from setNotPlaying() with the command's own
        // action.
        playbackCommandView.setOnClickListener(command.createCommandClickListener())

    }

    private val loadingObserver = Observer<Boolean> { isLoading ->
        playbackCommandView.indicateLoading(isLoading)
    }


    fun observe(lifecycleOwner: LifecycleOwner) {

        // Resets a reused view first, then stores the owner before subscribing, because LiveData
        // may deliver its current value during observe().
        setNotPlaying()
        this.lifecycleOwner = lifecycleOwner
        playerHandler.currentPlayerLiveData.observe(lifecycleOwner, playerObserver)
    }




    fun remove () {
        playerHandler.currentPlayerLiveData.removeObserver(playerObserver)
        // Detaches from the handler's streaming player rather than the stored one; removing an
        // observer that was never added does nothing.
        playerHandler.streamingMicroPlayer.currentTrackData.removeObserver(currentTrackObserver)
        playerHandler.streamingMicroPlayer.playbackCommandData.removeObserver(playingDataObserver)
        playerHandler.streamingMicroPlayer.isLoading.removeObserver(loadingObserver)
    }




    private fun setNotPlaying() {
        // find() takes the first meta entry with the same refMdId; onPlay() runs after playback
        // has been requested.
        playbackCommandView.setOnClickListener { view ->
            // prefer the matching entry of the meta track list, fall back to our own track
            playerHandler.playTrackItem(
                playbackCommandView.context,
                currentMetaTrackList?.find { metaTrack ->
                    metaTrack.refMdId == track.refMdId
                } ?: track
            )
            playCallback.onPlay()
        }

        playbackCommandView.setIconFromExternal(R.drawable.ic_play)
        playingIndicatorView.onChanged(false)
        playingIndicatorView.visibility = View.GONE
    }


}
