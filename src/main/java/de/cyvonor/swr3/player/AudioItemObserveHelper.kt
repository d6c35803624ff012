/*
 * Keeps one audio entry's play controls in step with the shared player through three chained
 * LiveData observers. The current player decides whether to follow the file micro player's audio
 * item. Only a matching item id then lets the playback command stream set the icons, the indicator
 * and the click listeners. Any other player or item detaches the inner observers and resets the
 * views to play.
 */
package de.cyvonor.swr3.player

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.interfaces.player.PlaybackCommand
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation
import de.cyvonor.swr3.interfaces.player.UrlMicroPlayer
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView

class AudioItemObserveHelper(
    private val contentItem: ContentEntryAudio,
    private val playerHandler: PlayerHandler,
    private val playbackCommandView: PlaybackCommandView? = null,
    private val playingIndicatorView: PlayingIndicatorView? = null,
    private val playPauseButton: View? = null,
    private val playPauseIcon: ImageView? = null,
    private val contentCollection: ContentCollection? = null
) {
    /**
     * Set by observe(); each inner observer is attached with this owner, so observe() must run
     * before any of them can be registered.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * LiveData hands over the current player as soon as this is registered with an active owner,
     * so the views catch up with what is already playing. The FILE branch needs a UrlPlayer;
     * STREAMING and TRACK drop the inner chain and reset the views.
     */
    private val playerObserver =
        Observer<AbstractPlayer> { player ->
            val urlMicroPlayer = playerHandler.urlMicroPlayer
            val audioItemData = urlMicroPlayer.audioItemData
            when (player.type) {
                PlayerType.STREAMING, PlayerType.TRACK -> {
                    audioItemData.removeObserver(audioItemObserver)
                    microPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
                    setNotPlaying()
                }

                PlayerType.FILE -> {
                    if (player is UrlPlayer) {
                        audioItemData.observe(lifecycleOwner, audioItemObserver)
                    }
                }

                else -> {}
            }
        }

    /**
     * Holds the micro player the command observer was attached to, so it can later be detached
     * from that same instance. It stays null until the first audio item arrives.
     */
    private var microPlayer: UrlMicroPlayer? = null

    /**
     * Example: for entry id 42, an item with id 42 attaches the command observer, while an item
     * with id 7 detaches it and resets the views.
     */
    private val audioItemObserver =
        Observer<AudioItem> { item ->
            microPlayer = playerHandler.urlMicroPlayer
            if (contentItem.id == item.id) {
                microPlayer?.playbackCommandData?.observe(lifecycleOwner, playingDataObserver)
            } else {
                microPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
                setNotPlaying()
            }
        }

    private val playingDataObserver =
        Observer<PlaybackCommand> { command ->
            playbackCommandView?.setIconFromExternal(command.icon.iconResId)
            playPauseIcon?.setImageResource(command.icon.iconResId)
            playingIndicatorView?.apply {
                // Pause is read as playing, so op Pause shows the indicator and any other op hides
                // it.
                val isPlaying = command.op == PlaybackCommandOperation.Pause
                onChanged(isPlaying)
                visibility = if (isPlaying) View.VISIBLE else View.GONE
            }

            // Both views share one listener, so a click runs the command that is current for this
            // entry.
            val listener = command.createCommandClickListener()
            playbackCommandView?.setOnClickListener(listener)
            playPauseButton?.setOnClickListener(listener)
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
        playerHandler.urlMicroPlayer.audioItemData.removeObserver(audioItemObserver)
        microPlayer?.playbackCommandData?.removeObserver(playingDataObserver)
    }

    /**
     * The button plays the entry together with its collection; the command view plays it without
     * one.
     */
    private fun setNotPlaying() {
        playPauseButton?.setOnClickListener {
            playerHandler.playAudioItem(contentItem,contentCollection)
        }
        playbackCommandView?.apply {
            setOnClickListener {
                playerHandler.playAudioItem(contentItem)
            }
            setIconFromExternal(R.drawable.ic_play)
        }
        playPauseIcon?.setImageResource(R.drawable.ic_play)
        playingIndicatorView?.apply {
            onChanged(false)
            visibility = View.GONE
        }
    }
}
