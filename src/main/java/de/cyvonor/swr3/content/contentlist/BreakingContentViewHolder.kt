/*
 * Shows a breaking-news content block and acts as its own navigation delegate. It adds spacing
 * above the first row and below the last row of its nested list. It binds with itself as listener
 * instead of the one passed in. When an entry is dismissed, it removes that entry from the nested
 * list and marks its id as read. All other navigation requests are ignored.
 */
package de.cyvonor.swr3.content.contentlist

import android.graphics.Rect
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.data.SharedPrefsManager
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.ModuleType
import de.cyvonor.swr3.content.mockui.BreakingContentAdapter
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.structure.BaseAdapter
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler

class BreakingContentViewHolder(view: View) : ContentViewHolderBase(view), NavigationDelegate {
    init {
        subContentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                val context = parent.context
                // The same pixel offset is used for the top and bottom gap. It is looked up again
                // for every row the decoration measures.
                val spacing = context.resources.getDimensionPixelSize(R.dimen.content_item_breaking_top_bottom_offset)
                if (itemPosition == 0) {
                    // The Rect index operator sets all four sides at once (left, top, right,
                    // bottom), so each assignment here overwrites any earlier one.
                    outRect[0, spacing, 0] = 0
                }

                val adapter = parent.adapter
                if (adapter != null) {
                    if (adapter.itemCount > 0 && itemPosition == adapter.itemCount - 1) {
                        outRect[0, 0, 0] = spacing
                    }

                    // This check is needed because a single row passes both earlier checks, and
                    // the last-row assignment resets top to 0. For example, with itemCount 1 this
                    // line restores top to spacing, so the row gets both gaps.
                    if (adapter.itemCount == 1) {
                        outRect[0, spacing, 0] = spacing
                    }
                }
            }
        })
    }

    override fun bind(
        contentBlock: ContentBlock,
        contentAdapter: BaseAdapter<SubContent>,
        listener: NavigationDelegate,
        lifecycleOwner: LifecycleOwner,
        playerHandler: PlayerHandler,
        downloadHandler: DownloadHandler,
        likeHandler: LikeHandler
    ) {
        // Passing this instead of listener routes dismiss events back to onDismissItem below.
        super.bind(contentBlock, contentAdapter, this, lifecycleOwner, playerHandler, downloadHandler, likeHandler)
    }

    override fun onDismissItem(item: ContentEntryBreaking?) {
        item?.let { breakingEntry ->
            val recyclerView = subContentRecyclerView
            val adapter = recyclerView.adapter
            if (adapter is BreakingContentAdapter) {
                val list = ArrayList(adapter.currentList.toMutableList())
                // Removes only the first entry equal to the dismissed one.
                list.remove(breakingEntry)
                adapter.submitList(list)

                // The entry is marked read only when the adapter is a BreakingContentAdapter, so
                // with any other adapter nothing is removed or recorded.
                SharedPrefsManager.markAsRead(breakingEntry.id)
            }
        }
    }

    override fun onShowMoreRequest(block: ContentBlock) {

    }

    override fun onShowOverlayRequest(navigationItem: OverlayNavigationItem, vararg items: SubContent) {
    }

    override fun onShowOverlayRequest(
        navigationItem: OverlayNavigationItem,
        position: Int,
        vararg items: SubContent
    ) {
        // nothing to do here
    }

    override fun onPlayIconClicked(item: ContentEntryAudio) {

    }

    override fun onOfflineRequest(type: ModuleType) {
        // nothing to do here
    }
}
