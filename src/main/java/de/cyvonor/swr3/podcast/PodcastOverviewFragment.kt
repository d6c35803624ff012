/*
 * Lists the podcasts of one content block in the recycler view that OverlayRecyclerFragment
 * provides. newInstance stores the block and listener in the companion, replacing earlier ones.
 * onCreateView then builds the PodcastAdapter and attaches it, and onViewCreated first shows the
 * block's own data and then asks ContentViewModel for a fresh copy. newInstance must run before a
 * view is created, since the lateinit contentBlock is read then.
 */
package de.cyvonor.swr3.podcast

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.content.ContentViewModel
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.home.NavigationDelegate

class PodcastOverviewFragment : OverlayRecyclerFragment() {

    companion object {
        /**
         * Shared by all instances and read when a view is created, so a later newInstance call
         * also changes what this fragment uses.
         */
        private var navigationRequestListener: NavigationDelegate? = null
        private lateinit var contentBlock: ContentBlock

        @JvmStatic
        fun newInstance(
            contentBlock: ContentBlock,
            navigationRequestListener: NavigationDelegate
        ): PodcastOverviewFragment {
            PodcastOverviewFragment.contentBlock = contentBlock
            PodcastOverviewFragment.navigationRequestListener = navigationRequestListener
            return PodcastOverviewFragment()
        }
    }

    private var contentCollections: List<SubContent> = arrayListOf()

    private lateinit var podcastAdapter: PodcastAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)

        podcastAdapter =
            PodcastAdapter(
                navigationRequestListener
            )

        val recyclerView = getRecyclerView()

        recyclerView.adapter = podcastAdapter

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null data list keeps the current list, which is empty on the first view.
        contentCollections = contentBlock.data ?: contentCollections
        podcastAdapter.update(contentCollections)
        ViewModelProvider(this).get(ContentViewModel::class.java).getContentBlock(
            contentBlock.id
        ) { response ->
            response.contentBlock?.data?.let {
                // An empty or missing response keeps what is shown; for example, a cached list of
                // five podcasts stays when the reply has none.
                if (it.isNotEmpty()) {
                    contentCollections = it
                    podcastAdapter.update(it)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val tagAsCategory = "Podcasts"
        val tagAsGenre = "Übersicht"

        TboApplication.tracking.trackScreen(
            tagAsCategory,
            "",
            tagAsGenre,
            null,
            "Übersichtsseite",
            0L
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared listener, so an adapter built after this without a new newInstance
        // call gets null.
        navigationRequestListener = null
    }
}
