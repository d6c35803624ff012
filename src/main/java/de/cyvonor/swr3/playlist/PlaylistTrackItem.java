/*
 * Registers the playlist-track row type with the item framework. It claims entries whose type is
 * TRACK, returns its layout resource id as the view type, inflates that layout into a
 * PlaylistTrackItemViewHolder, and forwards binding to the holder unchanged.
 */
package de.cyvonor.swr3.playlist;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class PlaylistTrackItem extends Item<ContentEntryTrack> {

    @Override
    protected boolean belongsTo(ContentEntryTrack item) {
        return item.getType() == SubContentType.TRACK;
    }

    @Override
    protected int getType() {
        // The layout id serves as the view type and is also the layout that getViewHolder
        // inflates.
        return R.layout.item_subcontent_playlist_track;
    }

    @Override
    protected BaseViewHolder<ContentEntryTrack> getViewHolder(ViewGroup parent) {
        return new PlaylistTrackItemViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<ContentEntryTrack> viewHolder, ContentEntryTrack item, NavigationDelegate navigationDelegate,
                        LifecycleOwner owner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock) {
        // Every argument is passed through, and the holder decides which ones it uses.
        viewHolder.bind(item, navigationDelegate, owner, playerHandler, downloadHandler, likeHandler, contentBlock);
    }
}
