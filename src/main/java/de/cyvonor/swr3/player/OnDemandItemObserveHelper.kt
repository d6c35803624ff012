/*
 * Keeps one liked song's play controls in step with the shared player through three chained
 * LiveData observers. The current player decides whether to follow the track micro player's audio
 * item. Only a matching item id then lets the playback command stream set the icon, the indicator
 * and the click listener. Any other player or item detaches the inner observers and resets the
 * views to play.
 */
package de.cyvonor.swr3.player

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.interfaces.player.PlaybackCommand
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView
import de.cyvonor.swr3.playlist.OnPlayCallback

class OnDemandItemObserveHelper(
    private val likedSongItem: LikedSongItem,
    private val playerHandler: PlayerHandler,
    private val playbackCommandView: PlaybackCommandView? = null,
    private val playingIndicatorView: PlayingIndicatorView? = null,
    private val playCallback: OnPlayCallback,
) {
    /**
     * Set by observe(); each inner observer is attached with this owner, so observe() must run
     * before any of them can be registered.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * LiveData hands over the current player as soon as this is registered with an active owner.
     * The TRACK branch needs a TrackUrlPlayer; STREAMING and FILE drop the inner chain and reset
     * the views.
     */
    private val playerObserver =
        Observer<AbstractPlayer> { player ->
            val trackUrlMicroPlayer = playerHandler.trackUrlMicroPlayer
            val audioItemData = trackUrlMicroPlayer.audioItemData
            when (player.type) {
                PlayerType.STREAMING, PlayerType.FILE -> {
                    audioItemData.removeObserver(audioItemObserver)
                    microPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
                    setNotPlaying()
                }

                PlayerType.TRACK -> {
                    if (player is TrackUrlPlayer) {
                        audioItemData.observe(lifecycleOwner, audioItemObserver)
                    }
                }

                else -> {}
            }
        }

    /**
     * Holds the micro player the command observer was attached to, so remove() detaches it from
     * that same instance. It stays null until the first audio item arrives.
     */
    private var microPlayer: UrlMicroPlayer? = null

    /**
     * Example: for song id 42, an item with id 42 attaches the command observer, while an item
     * with id 7 detaches it and resets the views.
     */
    private val audioItemObserver =
        Observer<AudioItem> { item ->
            microPlayer = playerHandler.trackUrlMicroPlayer
            if (likedSongItem.id == item.id) {
                microPlayer?.playbackCommandData?.observe(lifecycleOwner, playingDataObserver)
            } else {
                microPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
                setNotPlaying()
            }
        }

    private val playingDataObserver =
        Observer<PlaybackCommand> { command ->
            playbackCommandView?.setIconFromExternal(command.icon.iconResId)
            playingIndicatorView?.apply {
                // Pause is read as playing, so op Pause shows the indicator and any other op hides
                // it.
                val isPlaying = command.op == PlaybackCommandOperation.Pause
                onChanged(isPlaying)
                visibility = if (isPlaying) View.VISIBLE else View.GONE
            }

            val listener = command.createCommandClickListener()
            playbackCommandView?.setOnClickListener(listener)
        }

    /**
     * LiveData rejects an observer already bound to another owner, so a different owner needs
     * remove() first.
     */
    fun observe(lifecycleOwner: LifecycleOwner) {
        setNotPlaying()
        this.lifecycleOwner = lifecycleOwner
        playerHandler.currentPlayerLiveData.observe(lifecycleOwner, playerObserver)
    }

    /**
     * Detaches every observer, so views handed to another item no longer follow this one.
     */
    fun remove() {
        playerHandler.currentPlayerLiveData.removeObserver(playerObserver)
        playerHandler.trackUrlMicroPlayer.audioItemData.removeObserver(audioItemObserver)
        microPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
    }

    /**
     * A click starts a one-song liked list in ALL mode; the view shows the play icon and the
     * indicator is hidden.
     */
    private fun setNotPlaying() {
        playbackCommandView?.apply {
            setOnClickListener {
                playerHandler.playLikedTracks(listOf(likedSongItem), OnDemandPlayMode.ALL)
            }
            setIconFromExternal(R.drawable.ic_play)
        }
        playingIndicatorView?.apply {
            onChanged(false)
            visibility = View.GONE
        }
    }
}
