/*
 * Describes how livestream entries appear in a sub-content list. It accepts entries of type
 * LIVESTREAM and uses the livestream sub-content layout both as view type and as the inflated
 * view. It creates a LivestreamContentItemViewHolder per row. Binding passes the entry, its block
 * and all handlers unchanged to that holder, where the display logic lives.
 */
package de.cyvonor.swr3.content.mockui;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryLiveStream;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.livestream.LivestreamContentItemViewHolder;
import de.cyvonor.swr3.player.PlayerHandler;

public class LiveStreamContentItem extends Item<ContentEntryLiveStream> {
    @Override
    protected boolean belongsTo(ContentEntryLiveStream item) {
        // Only LIVESTREAM entries match this item.
        return item.getType() == SubContentType.LIVESTREAM;
    }

    @Override
    protected int getType() {
        // The layout id doubles as the view type and matches the layout inflated in getViewHolder.
        return R.layout.item_subcontent_livestream;
    }

    @Override
    protected BaseViewHolder<ContentEntryLiveStream> getViewHolder(ViewGroup parent) {
        View itemView = getView(parent, R.layout.item_subcontent_livestream);
        // The holder receives the livestream layout inflated into the given parent.
        return new LivestreamContentItemViewHolder(itemView);
    }

    @Override
    protected void bind(BaseViewHolder<ContentEntryLiveStream> viewHolder, ContentEntryLiveStream item, NavigationDelegate delegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        // Pure forwarding; the holder also gets the player handler passed in here.
        viewHolder.bind(item, delegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, block);
    }
}
