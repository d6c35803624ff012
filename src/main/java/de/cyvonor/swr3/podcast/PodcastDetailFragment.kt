/*
 * Shows one podcast: its cover, title, teaser, episode count and a list of its episodes. The data
 * comes first from the collection handed to newInstance, then from a fresh load by id. newInstance
 * must run before the fragment is built, because the property initializer copies the podcast from
 * the companion. The navigation listener stays shared in the companion and is cleared with each
 * view. onAttach injects the handlers, onCreateView builds the adapter with them, and
 * onViewCreated fills the adapter and starts the load.
 */
package de.cyvonor.swr3.podcast

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.content.ContentImageView
import de.cyvonor.swr3.content.ContentViewModel
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.register.ImageFormat

import javax.inject.Inject

class PodcastDetailFragment : Fragment() {
    // Read from the companion when the fragment is built, so a fragment further down the back
    // stack keeps its own podcast when newInstance runs again.
    private val podcast = Companion.podcast
    private lateinit var podcastNumberOfEpisodesTextView: TextView
    private lateinit var podcastEpisodeAdapter: PodcastEpisodeAdapter

    @Inject
    lateinit var playerHandler: PlayerHandler
    @Inject
    lateinit var downloadHandler: DownloadHandler


    /**
     * Injection has to happen here, before onCreateView reads playerHandler and downloadHandler.
     * Tracking runs only when a podcast is set, and a null title becomes an empty string in the
     * second argument.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DaggerWrapper.inject(this)
        podcast?.let {
            TboApplication.tracking.trackScreen(
                "Podcasts",
                it.title ?: "",
                "Übersicht" + it.title,
                it.id.toString(),
                "Übersichtsseite"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared listener for every instance. The next onCreateView then falls back to
        // the activity's selected fragment.
        navigationRequestListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_podcast_detail, container, false)
        val coverImageView: ContentImageView = view.findViewById(R.id.podcast_detail_image)
        podcastNumberOfEpisodesTextView =
            view.findViewById(R.id.podcast_detail_episode_number_text_view)
        val podcastTitleTextView = view.findViewById<TextView>(R.id.podcast_detail_title)
        val separatorLine = view.findViewById<View>(R.id.separator_line)
        val podcastDescriptionTextView = view.findViewById<TextView>(R.id.podcast_detail_description)
        val podcastRecyclerView: RecyclerView = view.findViewById(R.id.podcast_episodes_recycler_view)
        podcastRecyclerView.addItemDecoration(OverlayRecyclerFragment.RecyclerItemDecoration)


        // Falls back when no listener was passed or the last destroyed view cleared it. The
        // listener stays null if the activity is not a NavigationActivity or has no selected
        // fragment.
        if (navigationRequestListener == null) {
            navigationRequestListener = (activity as? NavigationActivity)?.currentSelectedFragment?.value
        }
        podcastEpisodeAdapter = PodcastEpisodeAdapter(
            navigationRequestListener,
            viewLifecycleOwner,
            playerHandler,
            downloadHandler
        )
        podcastRecyclerView.adapter = podcastEpisodeAdapter

        podcast?.let {
            coverImageView.setContent(it.thumbRef, ImageFormat.SQUARE)
            // The count text is skipped when data is null. Exactly one episode picks the singular
            // string, and any other size, zero included, picks the plural one; for example, size 5
            // formats podcast_episodes_number with 5.
            it.data?.size?.let { numberOfEpisodes ->
                podcastNumberOfEpisodesTextView.text = context?.let { context ->
                    val episodeInfoResourceId = if (numberOfEpisodes == 1) R.string.podcast_episodes_number_one
                    else R.string.podcast_episodes_number
                    val podcastEpisodes = context.getString(episodeInfoResourceId, it.data?.size)
                    podcastEpisodes
                }
            }

            podcastTitleTextView.text = it.title
            // A null teaser hides the description and its separator line. An empty teaser still
            // shows both.
            if (it.teaser == null) {
                podcastDescriptionTextView.visibility = View.GONE
                separatorLine.visibility = View.GONE
            } else podcastDescriptionTextView.text = it.teaser
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        podcast?.run {
            // Shows the passed collection at once, so the list is filled while the load is
            // pending.
            podcastEpisodeAdapter.update(this)
            // Scoped to this fragment, so the view model lives as long as the fragment and not the
            // activity.
            val contentViewModel = ViewModelProvider(this@PodcastDetailFragment).get(
                ContentViewModel::class.java)
            contentViewModel.getContentCollection(this.id) { response ->
                response.contentCollection?.let { loadedCollection ->
                    loadedCollection.data?.let { data ->
                        if (data.isNotEmpty()) {
                            // Only a non-empty loaded list replaces the shown one. A missing
                            // collection, null data or an empty list leaves the passed episodes
                            // and the count in place.
                            podcastEpisodeAdapter.update(response.contentCollection)
                            podcastNumberOfEpisodesTextView.text = podcastNumberOfEpisodesTextView.context.getString(
                                if (data.size == 1) R.string.podcast_episodes_number_one
                                else R.string.podcast_episodes_number,
                                data.size)

                        }
                    }
                }

            }
        }
    }

    companion object {
        /**
         * These are static. The listener is read whenever it is used, the podcast once per built
         * fragment.
         */
        private var navigationRequestListener: NavigationDelegate? = null
        private var podcast: ContentCollection? = null
        @JvmStatic
        fun newInstance(podcast: SubContent, navigationRequestListener: NavigationDelegate?): PodcastDetailFragment {
            // A SubContent that is not a ContentCollection stores null. The fragment built next
            // then shows the empty layout, tracks nothing and loads nothing.
            this.podcast = podcast as? ContentCollection
            this.navigationRequestListener = navigationRequestListener
            return PodcastDetailFragment()
        }
    }
}
