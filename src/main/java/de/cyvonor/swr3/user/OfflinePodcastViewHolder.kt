/*
 * Displays a single downloaded podcast episode in a list row and keeps its play button in step
 * with the player. bind accepts a collection only if it holds exactly one audio entry, fills the
 * views and attaches the download button. It then registers a chain of LiveData observers: the
 * current-player observer attaches the audio-item observer only for file players. That observer
 * attaches the playback-command observer only while the playing item's id matches this row's
 * entry. Each rebind first removes all three observers, because the holder is reused for other
 * rows and other lifecycle owners.
 */
package de.cyvonor.swr3.user

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.AudioItem
import de.cyvonor.swr3.content.ContentImageView
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntry
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.structure.BaseViewHolder
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.download.ui.DownloadView
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.interfaces.player.PlaybackCommand
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation
import de.cyvonor.swr3.player.AbstractPlayer
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.PlayerType
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView
import de.cyvonor.swr3.register.ImageFormat

class OfflinePodcastViewHolder(itemView: View) : BaseViewHolder<ContentCollection>(itemView) {
    private val container: LinearLayout =
        itemView.findViewById(R.id.podcast_episode_info_container)
    private val showImage: ContentImageView =
        itemView.findViewById(R.id.podcast_episode_cover_image_view)
    private val downloadButton: DownloadView =
        itemView.findViewById(R.id.podcast_episode_button_download)
    private val playbackCommandView: PlaybackCommandView =
        itemView.findViewById(R.id.podcast_episode_button_play_pause)
    private val durationTextView: TextView =
        itemView.findViewById(R.id.podcast_episode_duration_text_view)
    private val episodeTitleTextView: TextView =
        itemView.findViewById(R.id.podcast_episode_title_text_view)
    private val podcastTitleTextView: TextView =
        itemView.findViewById(R.id.podcast_title_text_view)
    private val playingIndicatorView: PlayingIndicatorView =
        itemView.findViewById(R.id.podcast_episode_playing_indicator)
    /**
     * Set in bind before any observer is registered, so the observers and click callbacks never
     * read them uninitialised.
     */
    private lateinit var playerHandler: PlayerHandler
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var contentItem: ContentEntryAudio

    init {
        downloadButton.setIconColor(de.cyvonor.swr3.app_implementation.common.R.color.black_500)
    }

    /**
     * STREAMING and TRACK players detach the audio-item observer and FILE players attach it; any
     * other type leaves the current subscription unchanged.
     */
    private val playerObserver = Observer<AbstractPlayer> { player ->
        val mp3player = playerHandler.getUrlMicroPlayer()
        val itemData = mp3player.getAudioItemData()
        when (player.getType()) {
            PlayerType.STREAMING, PlayerType.TRACK -> {
                itemData.removeObserver(audioItemObserver)
            }

            PlayerType.FILE -> {
                itemData.observe(lifecycleOwner, audioItemObserver)
            }

            else -> {
            }
        }
    }

    /**
     * Matching ids subscribe this row to playback commands; any other item detaches them and
     * resets the row to its idle play state.
     */
    private val audioItemObserver: Observer<AudioItem> = Observer { item ->
        val mp3player = playerHandler.getUrlMicroPlayer()
        if (contentItem.id == item.id) {
            mp3player.getPlaybackCommandData().observe(lifecycleOwner, playingDataObserver)
        } else {
            mp3player.getPlaybackCommandData().removeObserver(playingDataObserver)
            setNotPlaying(contentItem)
        }
    }

    private val playingDataObserver = Observer<PlaybackCommand> { command ->
        playbackCommandView.setIconFromExternal(command.icon.iconResId)
        // Only a Pause command shows and activates the indicator; every other operation hides it.
        playingIndicatorView.onChanged(command.op == PlaybackCommandOperation.Pause)
        playingIndicatorView.visibility =
            if (command.op == PlaybackCommandOperation.Pause) View.VISIBLE else View.GONE

        // The listener comes from the command itself, so a tap performs the operation whose icon
        // is shown.
        val clickListener = command.createCommandClickListener()
        playbackCommandView.setOnClickListener(clickListener)
    }

    /**
     * Reads contentItem when invoked rather than capturing it, so after a rebind it plays the
     * newly bound episode.
     */
    private val playCallback = DownloadView.OnPlayRequestCallback {
        playerHandler.playAudioItem(contentItem)
    }

    override fun bind(
        wrappedCollection: ContentCollection,
        listener: NavigationDelegate?,
        lifecycleOwner: LifecycleOwner,
        playerHandler: PlayerHandler,
        downloadHandler: DownloadHandler,
        likeHandler: LikeHandler,
        contentBlock: ContentBlock?
    ) {
        // Null data or any count other than one entry leaves the views as they were last bound.
        val entries: List<ContentEntry> = wrappedCollection.data ?: return
        if (entries.size != 1) {
            return
        }
        // These are assigned before the type check, so a non-audio entry returns with the new
        // handler but the previous contentItem.
        this.playerHandler = playerHandler
        this.lifecycleOwner = lifecycleOwner
        contentItem = entries[0] as? ContentEntryAudio ?: return
        setupViews(contentItem, wrappedCollection)
        // When getOrCreate returns null, the download button is not bound for this episode.
        downloadHandler.getOrCreate(contentItem)?.apply {
            downloadButton.bind(
                downloadHandler,
                this,
                downloadHandler.dialogHandler,
                playCallback,
                null,
                lifecycleOwner
            )
        }
        val mp3player = playerHandler.getUrlMicroPlayer()
        // LiveData rejects one observer registered with two different lifecycle owners, so
        // removing first prevents that exception and drops stale subscriptions from the previous
        // row.
        mp3player.getPlaybackCommandData().removeObserver(playingDataObserver)
        mp3player.getAudioItemData().removeObserver(audioItemObserver)
        playerHandler.getCurrentPlayerLiveData().removeObserver(playerObserver)
        // If a player is already set, observing delivers it immediately and re-runs the whole
        // observer chain for the new entry.
        playerHandler.getCurrentPlayerLiveData()
            .observe(lifecycleOwner, playerObserver)

        // Does nothing when listener is null; otherwise opens the episode detail overlay for this
        // collection.
        container.setOnClickListener {
            listener?.onShowOverlayRequest(
                OverlayNavigationItem.PODCAST_EPISODE_DETAIL,
                *arrayOf<SubContent>(wrappedCollection)
            )
        }
    }

    private fun setupViews(item: ContentEntryAudio, collection: ContentCollection) {
        // Resets the play state first, so a recycled row never shows the previous episode as
        // playing until the observers report otherwise.
        setNotPlaying(item)
        showImage.setContent(item.thumbRef, ImageFormat.SQUARE)
        // Fills the format string with the formatted update date followed by the readable
        // duration.
        durationTextView.text = itemView.context.getString(
            R.string.podcast_episode_date_duration_format,
            DayTimeUtils.getPodcastItemFormattedDate(item.updatedAt),
            item.durationReadable
        )
        episodeTitleTextView.text = item.title
        podcastTitleTextView.text = collection.title
    }

    /**
     * Restores the idle state: play icon, a tap that plays item, and the indicator turned off; the
     * indicator's visibility is left unchanged.
     */
    private fun setNotPlaying(item: ContentEntryAudio) {
        playbackCommandView.setOnClickListener {
            playerHandler.playAudioItem(item)
        }
        playbackCommandView.setIconFromExternal(R.drawable.ic_play)
        playingIndicatorView.onChanged(false)
    }
}
