/*
 * Shows a list of liked-song items in which position 0 is always a header built from the buttons
 * layout and every later position is a track row. The header's play mode depends on the page:
 * SHUFFLE for ALL and SONGS, ALL for any other page. Every position, including the header, is
 * bound through the same call with a track built from that item's like, so the list must hold at
 * least one item for the header to exist.
 */
package de.cyvonor.swr3.playlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentEntryTrack
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.player.OnDemandPlayMode
import de.cyvonor.swr3.player.PlayerHandler

class OfflineSongsOverviewAdapter(private val lifecycleOwner: LifecycleOwner, private val playerHandler: PlayerHandler, private val likeHandler: LikeHandler, private val page: TrackPage) : RecyclerView.Adapter<OfflineSongItemBaseViewHolder>() {

    private val items: MutableList<LikedSongItem> = ArrayList()

    /**
     * Replaces the whole content and calls notifyDataSetChanged, so every visible row is rebound
     * with no diffing.
     */
    fun update(items: List<LikedSongItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineSongItemBaseViewHolder {
        // Only view type 0 gets the header; any other value falls through to a track row.
        if (viewType == 0) {
            return if (page == TrackPage.ALL || page == TrackPage.SONGS) {
                OfflineSongItemButtonsViewHolder(
                    LayoutInflater.from(parent.context).inflate( R.layout.item_subcontent_playlist_buttons, parent, false ),
                    OnDemandPlayMode.SHUFFLE
                )
            } else {
                OfflineSongItemButtonsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_subcontent_playlist_buttons, parent, false),
                    OnDemandPlayMode.ALL
                )
            }
        }
        return OfflineSongItemTrackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subcontent_playlist_track, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OfflineSongItemBaseViewHolder, position: Int) {
        // The header at position 0 is also bound with items[0], which is why callers put the first
        // track in twice; the other bind arguments are passed as null.
        holder.bind(ContentEntryTrack.Factory.createContentTrackEntry(items[position].like), null, lifecycleOwner, playerHandler, null, likeHandler, null)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }
}
