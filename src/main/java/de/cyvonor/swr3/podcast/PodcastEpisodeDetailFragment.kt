/*
 * Shows one podcast episode with its cover, title, date and duration, teaser, the parent podcast's
 * cover and title, and play, download and share buttons. newInstance puts the podcast, episode and
 * listener into the companion, and the fragment copies them into its fields when it is built.
 * After that, onAttach tracks the screen, onCreate injects the handlers and onCreateView binds the
 * views. A play request from the download view reaches playItem, which passes the episode to the
 * listener, and tapping the podcast opens PodcastDetailFragment with the same listener. Injection
 * must happen in onCreate, before onCreateView reads the handlers.
 */
package de.cyvonor.swr3.podcast

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import de.cyvonor.swr3.content.ContentImageView
import de.cyvonor.swr3.content.ContentUtils
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.download.DownloadContentItem
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.ui.DownloadView
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.AudioItemObserveHelper
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.register.ImageFormat

import javax.inject.Inject

class PodcastEpisodeDetailFragment : Fragment() {

    companion object {
        /**
         * Public, so it can be read or set from outside; newInstance sets it and onDestroy of any
         * instance clears it.
         */
        var navigationRequestListener: NavigationDelegate? = null
        private var episode: ContentEntryAudio? = null
        private var podcast: ContentCollection? = null

        @JvmStatic
        fun newInstance(
            podcast: SubContent?,
            episode: SubContent,
            navigationRequestListener: NavigationDelegate
        ): PodcastEpisodeDetailFragment {
            // Arguments live in the companion, and each call replaces them; every fragment copies
            // them when it is built. A value that is not a ContentCollection or ContentEntryAudio
            // becomes null.
            PodcastEpisodeDetailFragment.podcast = podcast as? ContentCollection
            PodcastEpisodeDetailFragment.episode = episode as? ContentEntryAudio
            PodcastEpisodeDetailFragment.navigationRequestListener = navigationRequestListener
            return PodcastEpisodeDetailFragment()
        }
    }

    // Copied from the companion when the fragment is built, so a screen further down the back
    // stack keeps its own episode and listener when newInstance runs again.
    private val episode = Companion.episode
    private val podcast = Companion.podcast
    private val navigationRequestListener = Companion.navigationRequestListener

    /**
     * The four handlers are lateinit and are filled by DaggerWrapper.inject in onCreate;
     * onCreateView reads them, so touching them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var playerHandler: PlayerHandler

    @Inject
    lateinit var dialogHandler: DialogHandler

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var downloadHandler: DownloadHandler

    /**
     * Comes from downloadHandler.getOrCreate in onCreateView; when it is null, the download button
     * is hidden.
     */
    private var downloadContentItem: DownloadContentItem? = null

    /**
     * Assigned in onCreateView before the helper that updates them is created.
     */
    private lateinit var playPauseButton: CardView
    private lateinit var playPauseIcon: ImageView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val podcastValue = podcast
        val episodeValue = episode
        // The screen is tracked only when both podcast and episode are set; a podcast without a
        // title is sent as an empty string, and the episode id is sent as text.
        if (podcastValue != null && episodeValue != null) {
            TboApplication.tracking.trackScreen(
                "Podcasts",
                podcastValue.title ?: "",
                episodeValue.title,
                episodeValue.id.toString(),
                "Audio-Seite",
                episodeValue.updatedAt
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared listener, so a fragment built without newInstance gets none.
        Companion.navigationRequestListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerWrapper.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_podcast_episode_detail, container, false)

        val episodeImageView =
            view.findViewById<ContentImageView>(R.id.fragment_podcast_episode_detail_image)
        val dateAndDurationTextView =
            view.findViewById<TextView>(R.id.fragment_podcast_episode_detail_date_duration)
        val titleTextView =
            view.findViewById<TextView>(R.id.fragment_podcast_episode_detail_title)
        val separatorLine = view.findViewById<View>(R.id.separator_line2)
        val downloadButton =
            view.findViewById<CardView>(R.id.fragment_podcast_episode_detail_download_button_card)
        val downloadIcon =
            view.findViewById<DownloadView>(R.id.fragment_podcast_episode_detail_download_button_icon)
        downloadIcon.setIconColor(R.color.white_500)
        playPauseButton =
            view.findViewById(R.id.fragment_podcast_episode_detail_play_pause_button_card)
        playPauseIcon =
            view.findViewById(R.id.fragment_podcast_episode_detail_play_pause_button_icon)
        val descriptionTextView =
            view.findViewById<TextView>(R.id.fragment_podcast_episode_detail_description)

        val podcastImageView =
            view.findViewById<ContentImageView>(R.id.item_podcast_cover_image_view)
        val podcastTitleTextView =
            view.findViewById<TextView>(R.id.item_podcast_title_text_view)
        val podcastView =
            view.findViewById<View>(R.id.fragment_podcast_episode_podcast_view)

        val shareIcon = view.findViewById<LinearLayout>(R.id.fragment_podcast_episode_detail_share)

        // With no episode, the episode views keep their inflated content and no player observation
        // starts.
        episode?.let { episodeItem ->
            episodeImageView.setContent(
                episodeItem.thumbRef,
                ImageFormat.SQUARE
            )
            titleTextView.text = episodeItem.title
            // Without a context, the date and duration text is set to null.
            dateAndDurationTextView.text = context?.let { context ->
                val durationString = if (episodeItem.durationInSeconds > 3600) {
                    DayTimeUtils.formatTimeWithHourMinutesLabeled(episodeItem.durationInSeconds * 1000)
                } else {
                    DayTimeUtils.formatTimeWithMinutesLabeled(episodeItem.durationInSeconds * 1000)
                }
                context.getString(
                    R.string.podcast_episode_date_duration_format,
                    DayTimeUtils.getContentItemFormattedDate(episodeItem.updatedAt),
                    durationString
                )
            }

            // Podcast teaser can be null
            if (episodeItem.teaser == null) {
                // The separator and the description disappear together; otherwise the teaser is
                // shown as it is.
                separatorLine.visibility = View.GONE
                descriptionTextView.visibility = View.GONE
            } else {
                descriptionTextView.text = episodeItem.teaser
            }

            // Bound to the view's lifecycle, so the play button follows the player state only while
            // this view lives.
            AudioItemObserveHelper(
                episodeItem,
                playerHandler,
                playPauseButton = playPauseButton,
                playPauseIcon = playPauseIcon,
                contentCollection = podcast
            ).observe(viewLifecycleOwner)
        }

        // A null podcast, for example when newInstance got a SubContent that is not a
        // ContentCollection, leaves the podcast views unbound and without a click listener.
        podcast?.let { podcastItem ->
            podcastImageView.setContent(
                podcastItem.thumbRef,
                ImageFormat.SQUARE
            )
            podcastTitleTextView.text = podcastItem.title
            // Opens the podcast with this fragment's listener.
            podcastView.setOnClickListener {
                navigationManager.openFragment(
                    PodcastDetailFragment.newInstance(
                        podcastItem,
                        navigationRequestListener
                    ),
                    podcastItem.title
                )
            }
        }

        // getOrCreate receives the episode even when it is null; a null result hides the download
        // button, and anything else is bound to the download icon with this view's lifecycle
        // owner.
        downloadContentItem = downloadHandler.getOrCreate(episode)
        downloadContentItem?.let {
            downloadIcon.bind(
                downloadHandler,
                it,
                dialogHandler, object : DownloadView.OnPlayRequestCallback {
                    // A play request from the download view is routed to playItem, so playback
                    // goes through the listener.
                    override fun onPlay() {
                        playItem()
                    }
                },
                downloadButton,
                viewLifecycleOwner
            )
        } ?: run {
            downloadButton.visibility = View.GONE
        }

        shareIcon.setOnClickListener {
            onShareClicked()
        }

        return view
    }

    /**
     * Shares only when an episode is set; context!! requires the fragment to be attached when the
     * share icon is clicked.
     */
    private fun onShareClicked() {
        episode?.let {
            ContentUtils.shareContentEntry(
                context!!, it
            )
        }

    }

    /**
     * Playback is requested from the listener rather than from playerHandler; nothing happens when
     * the episode or this fragment's listener is null.
     */
    private fun playItem() {
        episode?.let { navigationRequestListener?.onPlayIconClicked(it) }
    }
}
