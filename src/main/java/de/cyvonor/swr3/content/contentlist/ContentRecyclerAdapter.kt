package de.cyvonor.swr3.content.contentlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.GlideApp
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.ModuleType
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentBlocks
import de.cyvonor.swr3.content.pojo.ContentBlocksDiffCallback
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.structure.BaseAdapter
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.tracking.TrackingAnalytics

/**
 * Adapter to fill the content (newsBlock entries and contentEntry entries)
 *
 * @param navigationDelegate just forwards this Object to the ViewHolder
 * @param lifecycleOwner just forwards this Object to the ViewHolder
 * @param playerHandler just forwards this Object to the ViewHolder
 * @param downloadHandler just forwards this Object to the ViewHolder
 * @param likeHandler just forwards this Object to the ViewHolder
 */
class ContentRecyclerAdapter(private val navigationDelegate: NavigationDelegate?, private val lifecycleOwner: LifecycleOwner, private val playerHandler: PlayerHandler,
                             private val downloadHandler: DownloadHandler, private val likeHandler: LikeHandler)
    : RecyclerView.Adapter<ContentViewHolderBase>() {

    /**
     * Data backup to compare and provide the new data
     */
    private var items = ArrayList<ContentBlock>()

    /**
     * Adapter for SubContent elements that is managed by this adapter
     */
    private var adapters = ArrayList<BaseAdapter<SubContent>>()

    /**
     * These values only have to be distinct. Any type other than EMPTY or BREAKING is inflated
     * with the normal module layout.
     */
    companion object {
        private const val BREAKING = 2
        private const val EMPTY = 1
        private const val DATA = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolderBase {
        var viewHolder: ContentViewHolderBase? = null

        when(viewType) {
            EMPTY -> {
                val notContent = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_content_module_empty, parent, false)
                viewHolder = EmptyContentViewHolder(notContent)
            }
            BREAKING -> {
                val breakingView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_content_module_breaking, parent, false)
                viewHolder = BreakingContentViewHolder(breakingView)
            }
            else -> {
                val normalView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_content_module, parent, false)
                viewHolder = ContentViewHolder(normalView)
            }
        }

        // Every branch of the when assigns viewHolder, so this never throws.
        return viewHolder!!
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ContentViewHolderBase, position: Int) {
        // adapters must match items in size and order. update() keeps this true by rebuilding
        // adapters whenever the type sequence changes.
        holder.bind(
            items[position],
            adapters[position],
            navigationDelegate,
            lifecycleOwner,
            playerHandler,
            downloadHandler,
            likeHandler
        )
    }

    override fun getItemViewType(position: Int): Int {
        return when(items[position].type){
            // All six empty module types share one empty layout.
            ModuleType.EMPTY, ModuleType.EMPTY_NEWS, ModuleType.EMPTY_TRAFFIC,
            ModuleType.EMPTY_WEATHER, ModuleType.EMPTY_PODCAST, ModuleType.EMPTY_PLAYLIST ->{
                EMPTY
            }
            ModuleType.BREAKING ->{
                BREAKING
            }
            else ->{
                DATA
            }
        }
    }

    override fun onViewRecycled(holder: ContentViewHolderBase) {
        super.onViewRecycled(holder)
        // Clearing the Glide request keeps a recycled view from showing a stale image or receiving
        // a late load. A failure here is logged and not rethrown.
        try {
            GlideApp.with(holder.itemView)
                .clear(holder.itemView)
        } catch (e: Exception) {
            TrackingAnalytics.logError(e)
        }
    }

    /**
     * Update this adapter with potentially new data
     *
     * @param contentBlocks to post
     */
    fun update(contentBlocks: ContentBlocks) {

        // Sub adapters are rebuilt only when the size or any position's type differs. For example,
        // [BREAKING, EMPTY] to [BREAKING, EMPTY] keeps them, but [BREAKING] to [BREAKING, EMPTY]
        // rebuilds them.
        if(!items.equalTypes(contentBlocks))
            createAdapterList(contentBlocks)

        // The diff has to be calculated while items still holds the old list, before it is
        // cleared.
        val diffCallBack = ContentBlocksDiffCallback(items, contentBlocks)
        val diffResult = DiffUtil.calculateDiff(diffCallBack)
        items.clear()
        items.addAll(contentBlocks)
        // Updates are dispatched after items holds the new data, so the rebinds that follow read
        // the new blocks.
        diffResult.dispatchUpdatesTo(this)
    }

    private fun createAdapterList(blocks: List<ContentBlock>?) {
        adapters.clear()
        blocks?.forEach {
            adapters += it.type.adapter
        }
    }

    /**
     * Compare this list with [other] if the type of each [ContentBlock] is the same
     */
    private fun List<ContentBlock>.equalTypes(other: List<ContentBlock>?): Boolean {
        // A null list counts as different, which forces the adapters to be rebuilt.
        other ?: return false
        if(this.size != other.size)
            return false
        for(i in this.indices) {
            if(this[i].type != other[i].type)
                return false
        }
        return true
    }
}
