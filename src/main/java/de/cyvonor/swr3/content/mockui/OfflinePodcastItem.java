/*
 * Binds collections of type COLLECTION into the user podcast episode layout and hands rendering to
 * OfflinePodcastViewHolder. belongsTo filters on the collection's type, and getType returns the
 * layout id that also serves as the view type. getViewHolder inflates through getView with that
 * id, and bind only forwards every argument to the holder.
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
import de.cyvonor.swr3.user.OfflinePodcastViewHolder;

class OfflinePodcastItem extends Item<ContentCollection> {

    @Override
    protected boolean belongsTo(ContentCollection item) {
        // Any other sub content type, for example EMPTY, returns false, so this item does not
        // claim it.
        return item.getType() == SubContentType.COLLECTION;
    }

    @Override
    protected int getType() {
        return R.layout.item_user_podcast_episode;
    }

    @Override
    protected BaseViewHolder<ContentCollection> getViewHolder(ViewGroup parent) {
        return new OfflinePodcastViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<ContentCollection> viewHolder,
                        ContentCollection data, NavigationDelegate navigationDelegate,
                        LifecycleOwner lifecycleOwner, PlayerHandler playerHandler,
                        DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock) {
        viewHolder.bind(data, navigationDelegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, contentBlock);
    }

}
