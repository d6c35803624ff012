/*
 * Binds one podcast row: from the collection's episodes it picks the one with the newest updatedAt
 * and shows its title and date beside the podcast cover. Tapping the title asks the
 * NavigationDelegate for the episode detail overlay, and tapping the cover asks it for the podcast
 * detail overlay. For an audio episode, an AudioItemObserveHelper ties the play icon to the
 * PlayerHandler. The holder also observes the micro player's commands so that onChanged can
 * relabel that icon for screen readers.
 */
package de.cyvonor.swr3.podcast

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.accessibilty.AccessibilityAction
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.ContentImageView
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntry
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.content.structure.BaseViewHolder
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.interfaces.player.PlaybackCommand
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation
import de.cyvonor.swr3.player.AudioItemObserveHelper
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView
import de.cyvonor.swr3.register.ImageFormat

/**
 * Implements Observer so that bind can register the holder itself on the player's command
 * LiveData.
 */
class PodcastContentItemViewHolder(itemView: View) : BaseViewHolder<ContentCollection>(itemView),
    Observer<PlaybackCommand> {
    private val coverImageView: ContentImageView =
        itemView.findViewById(R.id.item_podcast_cover_image_view)
    private val playbackCommandView: PlaybackCommandView =
        itemView.findViewById(R.id.item_podcast_play_icon)
    private val dateTextView: TextView = itemView.findViewById(R.id.item_podcast_date_text_view)
    private val titleTextView: TextView =
        itemView.findViewById(R.id.item_podcast_episode_title_text_view)
    private val episodeView: CardView =
        itemView.findViewById(R.id.item_podcast_play_layout_card_view)
    /**
     * Holds the latest episode of the current bind, or null when the collection has none.
     * onChanged reads it to name the episode.
     */
    private var currentEpisode: ContentEntry? = null
    /**
     * Kept between binds so that the next bind can call remove on it before wiring a new helper.
     */
    private var observeHelper: AudioItemObserveHelper? = null

    override fun bind(
        item: ContentCollection,
        listener: NavigationDelegate,
        lifecycleOwner: LifecycleOwner,
        playerHandler: PlayerHandler,
        downloadHandler: DownloadHandler,
        likeHandler: LikeHandler,
        contentBlock: ContentBlock
    ) {
        // most recently updated episode
        val latest =
            item.data?.maxByOrNull { it.updatedAt }
        currentEpisode = latest
        val data = item.data
        // Null or empty data clears the title, date and listeners from an earlier bind, sets the
        // cover and returns.
        if (data.isNullOrEmpty()) {
            titleTextView.text = null
            dateTextView.text = null
            titleTextView.setOnClickListener(null)
            coverImageView.setOnClickListener(null)
            coverImageView.setContent(item.thumbRef, ImageFormat.SQUARE)
            return
        }
        titleTextView.text = latest?.title

        latest?.let { episode ->
            titleTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onShowOverlayRequest(
                        OverlayNavigationItem.PODCAST_EPISODE_DETAIL, item, episode
                    )
                }
            })
            // Read out for the whole card in this order: title, formatted date, then the two fixed
            // German strings, joined by buildContentDescription.
            val audioA11yModel = listOf(
                episode.title,
                DayTimeUtils.getPodcastItemFormattedDate(episode.updatedAt),
                "Taste",
                "Doppeltippen, um Detailseite zu öffnen"
            )

            // Made focusable so that accessibility services treat the card as one item carrying
            // this description.
            episodeView.isFocusable = true
            episodeView.contentDescription = ContentDescriptionUtils.buildContentDescription(audioA11yModel)

        }


        coverImageView.setContent(item.thumbRef, ImageFormat.SQUARE)


        if (latest != null) {
            dateTextView.text = DayTimeUtils.getPodcastItemFormattedDate(latest.updatedAt)
        }
        coverImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onShowOverlayRequest(OverlayNavigationItem.PODCAST_DETAIL, item)
            }
        })

        // Only audio entries get playback wiring. For any other entry type the play icon is left
        // unbound. The helper of the row's previous entry is detached first.
        val audio = latest as? ContentEntryAudio
        observeHelper?.remove()
        observeHelper = audio?.let {
            // Passes null for three further parameters and the collection as the last one. observe
            // ties the helper to the given lifecycle owner.
            AudioItemObserveHelper(
                audio, playerHandler, playbackCommandView,
                null, null,
                null, item
            )
                .apply { observe(lifecycleOwner) }
        }

        // The cover's description names the podcast rather than the episode, matching its click
        // target, the podcast detail overlay.
        val specListed = listOf(
            item.title,
            "Taste",
            "Doppeltippen, um Detailseite zu öffnen"
        )
        coverImageView.contentDescription = ContentDescriptionUtils.buildContentDescription(specListed)



        // LiveData keeps one entry per observer, so a repeat call from the same owner on a later
        // bind adds no second registration.
        playerHandler.urlMicroPlayer.playbackCommandData.observe(lifecycleOwner, this)
    }

    /**
     * Runs for each command the LiveData delivers, including the current value when observing
     * starts while the owner is active. Resume or Start selects PLAY and every other operation
     * selects PAUSE. With no current episode, nothing changes.
     */
    override fun onChanged(playbackCommand: PlaybackCommand) {
        currentEpisode?.let { episode ->
            val actionType = when (playbackCommand.op) {
                PlaybackCommandOperation.Resume, PlaybackCommandOperation.Start -> AccessibilityAction.PLAY
                else -> AccessibilityAction.PAUSE
            }
            playbackCommandView.contentDescription =
                ContentDescriptionUtils.getActionDescription(episode.title, actionType)
        }
    }
}
