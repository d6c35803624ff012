/*
 * Shows a podcast collection in the subcontent podcast layout and leaves all drawing and event
 * wiring to PodcastContentItemViewHolder. It accepts the same COLLECTION type as
 * OfflinePodcastItem but uses a different layout id. Because getType returns that id, the two
 * items report different view types, and bind passes its arguments through unchanged.
 */
package de.cyvonor.swr3.content.mockui;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.podcast.PodcastContentItemViewHolder;

public class PodcastContentItem extends Item<ContentCollection> {

    @Override
    protected boolean belongsTo(ContentCollection item) {
        return item.getType() == SubContentType.COLLECTION;
    }

    @Override
    protected int getType() {
        // The layout id doubles as the view type and as the resource getViewHolder inflates, so
        // changing it changes both.
        return R.layout.item_subcontent_podcast;
    }

    @Override
    protected BaseViewHolder<ContentCollection> getViewHolder(ViewGroup parent) {
        return new PodcastContentItemViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<ContentCollection> viewHolder,
                        ContentCollection data, NavigationDelegate navigationDelegate,
                        LifecycleOwner lifecycleOwner, PlayerHandler playerHandler,
                        DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock) {
        viewHolder.bind(data, navigationDelegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, contentBlock);
    }

}
