/*
 * Shows one tab of the user's liked tracks, chosen by a TrackPage value carried in the fragment
 * arguments. newInstance stores the page, onCreate reads it back, and onAttach injects the
 * handlers and reports a screen view. onViewCreated creates the adapter and subscribes to the
 * LiveData that matches the page, tied to the view's lifecycle. On each emission, the list is
 * rebuilt with its first track repeated, so that the adapter's header row has an item to bind.
 */
package de.cyvonor.swr3.playlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.tracks.data.TrackType

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * A fragment representing a list of Items.
 */
class OfflineSongsOverviewFragment : OverlayRecyclerFragment() {

    companion object {
        /**
         * Bundle key that newInstance writes and onCreate reads.
         */
        private const val positionArg: String = "TAB_POSITION"

        @JvmStatic
        fun newInstance(position: TrackPage): OfflineSongsOverviewFragment {
            val fragment = OfflineSongsOverviewFragment()
            val args = Bundle()
            args.putSerializable(positionArg, position)
            fragment.arguments = args

            return fragment
        }
    }

    @Inject
    lateinit var likeHandler: LikeHandler

    @Inject
    lateinit var downloadHandler: DownloadHandler

    @Inject
    lateinit var playerHandler: PlayerHandler

    /**
     * Stays null when there are no arguments; onViewCreated then sets up no adapter and no
     * observer.
     */
    private var selectedTab: TrackPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        bundle?.let {
            // The cast needs the key to be present; fragments made through newInstance always have
            // it.
            selectedTab = it.getSerializable(positionArg) as TrackPage
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onCreate and onViewCreated read any of the handlers.
        DaggerWrapper.inject(this)

        TboApplication.tracking.trackScreen(
            "F\u00fcr Mich", "Meine Songs", "Übersicht", null, "Übersichtsseite", 0, null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedTab?.let { selectedTab ->
            val lifecycleOwner = viewLifecycleOwner
            // Using the view lifecycle owner detaches the observers below when the view is
            // destroyed, even while the fragment itself is still alive.
            val adapter = OfflineSongsOverviewAdapter(lifecycleOwner, playerHandler, likeHandler, selectedTab)
            recyclerView.adapter = adapter
            // Keeps the list empty until the first LiveData value arrives.
            adapter.update(emptyList())
            // The first track is added twice: position 0 is rendered as the button header
            when (selectedTab) {
                // All liked tracks. Example: tracks [A, B] become [A, A, B], so the adapter shows
                // the header (bound with A) and then rows A and B, three items in total.
                TrackPage.ALL -> likeHandler.likedTracksLiveData.observe(lifecycleOwner, Observer { tracks ->
                    if (tracks != null && !tracks.isEmpty()) {
                        val list = ArrayList<LikedSongItem>()
                        list.add(0, tracks[0])
                        list.addAll(tracks)
                        adapter.update(list)
                    } else {
                        // A null or empty list leaves the adapter with no items, so no header is
                        // shown either.
                        adapter.update(emptyList())
                    }
                })
                // Only tracks of type Music, with the same duplication as above; this header plays
                // in SHUFFLE mode.
                TrackPage.SONGS -> likeHandler.getLikedTracksByTypeLiveData(TrackType.TrackTypeValue.Music)
                    .observe(
                        lifecycleOwner,
                        Observer { tracks: List<LikedSongItem>? ->
                            if (tracks != null && !tracks.isEmpty()) {
                                val list = ArrayList<LikedSongItem>()
                                list.add(0, tracks[0])
                                list.addAll(tracks)
                                adapter.update(list)
                            } else {
                                adapter.update(emptyList())
                            }
                        })
                // Only tracks of type Voice; this page's header uses play mode ALL instead of
                // SHUFFLE.
                TrackPage.VOICE -> likeHandler.getLikedTracksByTypeLiveData(TrackType.TrackTypeValue.Voice)
                    .observe(lifecycleOwner, Observer { tracks: List<LikedSongItem>? ->
                        if (tracks != null && !tracks.isEmpty()) {
                            val list = ArrayList<LikedSongItem>()
                            list.add(0, tracks[0])
                            list.addAll(tracks)
                            adapter.update(list)
                        } else {
                            adapter.update(emptyList())
                        }
                    })
            }
        }
    }
}
