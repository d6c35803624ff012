/*
 * Renders audio entries in the subcontent sendungen layout through ShowContentItemViewHolder.
 * belongsTo accepts both AUDIO and PODCAST types, so one item and one layout serve both kinds of
 * entry. getType returns the layout id used as the view type and for inflation, and bind forwards
 * every argument to the holder.
 */
package de.cyvonor.swr3.content.mockui;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.sendungen.ShowContentItemViewHolder;

public class ShowContentItem extends Item<ContentEntryAudio> {

    @Override
    protected boolean belongsTo(ContentEntryAudio item) {
        // An entry of type PODCAST passes the second test and is drawn here like plain AUDIO;
        // other types, such as COLLECTION or EMPTY, return false.
        return item.getType() == SubContentType.AUDIO || item.getType() == SubContentType.PODCAST;
    }

    @Override
    protected int getType() {
        return R.layout.item_subcontent_sendungen;
    }

    @Override
    protected BaseViewHolder<ContentEntryAudio> getViewHolder(ViewGroup parent) {
        return new ShowContentItemViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<ContentEntryAudio> viewHolder,
                        ContentEntryAudio data, NavigationDelegate navigationDelegate,
                        LifecycleOwner lifecycleOwner, PlayerHandler playerHandler,
                        DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock) {
        viewHolder.bind(data, navigationDelegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, contentBlock);
    }

}
