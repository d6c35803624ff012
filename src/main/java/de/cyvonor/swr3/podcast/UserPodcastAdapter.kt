package de.cyvonor.swr3.podcast

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.user.OfflinePodcastViewHolder

/**
 * Keeps the user's podcast collections for a RecyclerView and renders each with
 * OfflinePodcastViewHolder, handing every row the same delegate, lifecycle owner, handlers and
 * current content block. Until update is first called, the list is empty and no rows are shown.
 * Each update replaces the whole list and block and then redraws every row.
 */
class UserPodcastAdapter(private val listener: NavigationDelegate?,
                         private val lifecycleOwner: LifecycleOwner,
                         private val playerHandler: PlayerHandler,
                         private val downloadHandler: DownloadHandler,
                         private val likeHandler: LikeHandler
) : RecyclerView.Adapter<OfflinePodcastViewHolder>() {

    /**
     * The adapter keeps its own list, so later changes to the list the caller passed in do not
     * show until update is called again.
     */
    private val items: MutableList<ContentCollection> = mutableListOf()
    private var contentBlock: ContentBlock? = null

    fun update(items: List<ContentCollection>, contentBlock: ContentBlock?) {
        // The block is stored before the notify below, so every rebound row receives the new
        // block.
        this.contentBlock = contentBlock
        this.items.clear()
        this.items.addAll(items)
        // Rebinds all visible rows at once, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflinePodcastViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_podcast_episode, parent, false)

        return OfflinePodcastViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OfflinePodcastViewHolder, position: Int) {
        holder.bind(items[position], listener, lifecycleOwner, playerHandler, downloadHandler, likeHandler, contentBlock)
    }
}
