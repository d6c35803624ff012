/*
 * Shows the overlay playlist that TrackListViewModel provides, in a vertical list. The handlers
 * are injected in onCreate, and onCreateView then wires the view model, the adapter and the
 * observer. The view model is bound to the player handler, and its meta tracks go to the adapter.
 * The observer is registered before the fetch is requested, and each emitted track list is passed
 * straight to the adapter.
 */
package de.cyvonor.swr3.playlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.content.pojo.ContentEntryTrack
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.player.data.TrackListViewModel

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 */
class PlaylistFragment : OverlayRecyclerFragment() {

    companion object {

        /**
         * Use this factory method to create a new instance of
         * [PlaylistFragment].
         *
         * @return A new instance of fragment PlaylistFragment.
         */
        @JvmStatic
        fun newInstance(): PlaylistFragment {
            return PlaylistFragment()
        }
    }

    @Inject
    lateinit var playerHandler: PlayerHandler

    @Inject
    lateinit var likeHandler: LikeHandler

    /**
     * Created in onCreateView; the observer reaches it through a safe call.
     */
    private var adapter: PlaylistAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        TboApplication.tracking.trackScreen(
            "Playlist", "", "Übersicht", null, "Übersichtsseite", 0, null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injecting here makes playerHandler and likeHandler ready before onCreateView reads them.
        DaggerWrapper.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass builds the view; recyclerView is only used after this call.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        val model = ViewModelProvider(this)[TrackListViewModel::class.java]
        model.bind(this, playerHandler)
        val metaTracks = model.getMetaTracks()
        adapter = PlaylistAdapter(playerHandler, likeHandler, metaTracks, this)

        val llm = LinearLayoutManager(context)
        recyclerView.layoutManager = llm
        recyclerView.adapter = adapter

        // The list passed to update may be null.
        model.getOverlayPlaylistLiveData().observe(viewLifecycleOwner, Observer { tracks: List<ContentEntryTrack>? ->
            adapter?.update(tracks)
        })

        // Starts loading; the result reaches the adapter only through the observer registered
        // above.
        model.fetchOverlayPlaylist()

        return view
    }
}
