/*
 * Renders the "more" row of a sub-content list and relays taps on it to the list's navigation
 * delegate. belongsTo accepts data whose sub-content type is MORE, and getViewHolder inflates the
 * layout from getType into a MoreItemViewHolder. bind stores the delegate and block, then binds
 * the holder with this object as the holder's delegate, so a tap comes back through
 * onShowMoreRequest. bind must therefore run before a tap can be forwarded; the other delegate
 * callbacks do nothing.
 */
package de.cyvonor.swr3.playlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class MoreItem<T> extends Item<T> implements NavigationDelegate {
    /**
     * Delegate captured in bind and null until then. The adapters here build one MoreItem for all
     * their rows, so this field and contentBlock hold whatever the latest bind passed in.
     */
    private NavigationDelegate navigationDelegate;
    private ContentBlock contentBlock;

    @Override
    protected boolean belongsTo(T data) {
        // Casts to SubContent, so a T that is not a SubContent throws ClassCastException here.
        return ((SubContent) data).getType() == SubContentType.MORE;
    }

    @Override
    protected int getType() {
        return R.layout.item_subcontent_playlist_more;
    }

    @Override
    protected BaseViewHolder<T> getViewHolder(@NonNull ViewGroup parent) {
        // getType's layout id is also the resource inflated for the row.
        return new MoreItemViewHolder<>(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<T> viewHolder, T item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        this.navigationDelegate = navigationDelegate;
        this.contentBlock = block;

        // Hands the holder this object instead of the adapter's delegate, so clicks pass through
        // onShowMoreRequest below.
        viewHolder.bind(item, this, lifecycleOwner, playerHandler, downloadHandler, likeHandler, block);
    }

    @Override
    public void onOfflineRequest(ModuleType moduleType) {
        // is not implemented here
    }


    @Override
    public void onShowMoreRequest(ContentBlock item) {
        // The item argument is ignored and the stored block is forwarded. Before any bind, both
        // fields are null and the request is dropped.
        if(navigationDelegate != null && contentBlock != null) {
            navigationDelegate.onShowMoreRequest(contentBlock);
        }
    }

    @Override
    public void onPlayIconClicked(ContentEntryAudio item) {
        // is not implemented here
    }

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem target, SubContent... subContents) {
        // is not implemented here
    }

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem target, int position, SubContent... subContents) {
        // is not implemented here
    }

    @Override
    public void onDismissItem(ContentEntryBreaking item) {
    }
}
