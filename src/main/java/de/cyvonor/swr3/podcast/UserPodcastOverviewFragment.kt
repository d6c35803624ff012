package de.cyvonor.swr3.podcast

import android.content.Context
import android.os.Bundle
import android.view.View

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.navigation.NavigationActivity
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class UserPodcastOverviewFragment : OverlayRecyclerFragment() {

    // Read from the companion when the fragment is built, so each fragment keeps its own block.
    private var contentBlock = Companion.contentBlock

    @Inject
    lateinit var downloadHandler: DownloadHandler

    @Inject
    lateinit var likeHandler: LikeHandler

    @Inject
    lateinit var playerHandler: PlayerHandler

    companion object {
        /**
         * These live in the companion, not in fragment arguments, and are not part of saved state.
         * Each fragment copies the content block when it is built; the delegate is shared.
         */
        private var contentBlock: ContentBlock? = null
        private var navigationDelegate: NavigationDelegate? = null

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment UserPodcastOverviewFragment.
         */
        @JvmStatic
        fun newInstance(contentBlock: ContentBlock, navigationDelegate: NavigationDelegate) =
                UserPodcastOverviewFragment().apply {
                    UserPodcastOverviewFragment.contentBlock = contentBlock
                    this.contentBlock = contentBlock
                    UserPodcastOverviewFragment.navigationDelegate = navigationDelegate
                }
    }

    //**************************************************************************************************************************************************
    // Lifecycle
    //**************************************************************************************************************************************************

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to finish before onViewCreated reads the lateinit handlers, or that access
        // throws.
        DaggerWrapper.inject(this)

        TboApplication.tracking.trackScreen("Für Mich", "Meine Podcasts", "Übersicht", null, "Übersichtsseite")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fallback runs when no delegate was passed or onDestroyView cleared it. A non-null
        // selected value must implement NavigationDelegate for the cast.
        if (navigationDelegate == null) {
            navigationDelegate = (activity as? NavigationActivity)?.getCurrentSelectedFragment()?.value as NavigationDelegate?
        }

        val adapter = UserPodcastAdapter(navigationDelegate, viewLifecycleOwner, playerHandler, downloadHandler, likeHandler)
        recyclerView.adapter = adapter

        // Only ContentCollection entries are shown. A null block or null data gives an empty list.
        val filteredData = contentBlock?.data?.filterIsInstance<ContentCollection>() ?: emptyList()
        adapter.update(filteredData, contentBlock)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This clears the shared delegate for every instance. The adapter keeps the reference it
        // was built with.
        navigationDelegate = null
    }
}
