/*
 * Row type for track entries. belongsTo accepts entries whose type is TRACK, and getViewHolder
 * inflates the layout from getType into an OfflineSongItemTrackViewHolder. bind passes every
 * argument unchanged to that holder.
 */
package de.cyvonor.swr3.playlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class OfflineSongItem extends Item<ContentEntryTrack> {

    @Override
    protected boolean belongsTo(ContentEntryTrack data) {
        return data.getType() == SubContentType.TRACK;
    }

    @Override
    protected int getType() {
        // The same layout PlaylistAdapter inflates for its rows.
        return R.layout.item_subcontent_playlist_track;
    }

    @Override
    protected BaseViewHolder<ContentEntryTrack> getViewHolder(@NonNull ViewGroup parent) {
        return new OfflineSongItemTrackViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<ContentEntryTrack> viewHolder, ContentEntryTrack item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        // Keeps no state of its own, unlike MoreItem, so one instance can serve any number of
        // rows.
        viewHolder.bind(item, navigationDelegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, block);
    }
}
