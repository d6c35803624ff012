/*
 * Describes how breaking-news entries appear in a sub-content list. It accepts entries of type
 * BREAKING and uses the breaking sub-content layout as both view type and inflated view. It
 * creates a BreakingItemViewHolder for each row. Binding forwards the entry, its block and all
 * handlers straight to that holder, which does the actual display work.
 */
package de.cyvonor.swr3.content.mockui;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.news.breaking.BreakingItemViewHolder;
import de.cyvonor.swr3.player.PlayerHandler;

public class BreakingContentItem extends Item<ContentEntryBreaking> {

    public BreakingContentItem() {

    }

    @Override
    protected boolean belongsTo(ContentEntryBreaking item) {
        // Only BREAKING entries match this item.
        return item.getType() == SubContentType.BREAKING;
    }

    @Override
    protected int getType() {
        // The layout id serves as the view type and matches the layout inflated below.
        return R.layout.item_subcontent_breaking;
    }

    @Override
    protected BaseViewHolder<ContentEntryBreaking> getViewHolder(ViewGroup parent) {
        View itemView = getView(parent, R.layout.item_subcontent_breaking);
        // Rows are inflated from the same layout returned by getType, keeping type and view
        // consistent.
        return new BreakingItemViewHolder(itemView);
    }

    @Override
    protected void bind(BaseViewHolder<ContentEntryBreaking> viewHolder, ContentEntryBreaking item, NavigationDelegate delegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        // Forwards every argument unchanged; the holder decides what to show.
        viewHolder.bind(item, delegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, block);
    }
}
