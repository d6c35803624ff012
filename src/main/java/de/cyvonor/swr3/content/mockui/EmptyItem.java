/*
 * Shows a static placeholder row for any sub-content entry whose type is one of four empty types.
 * The layout comes from the constructor, so one class serves several adapters, each with its own
 * empty layout. That layout id is returned as the view type and is also the layout that
 * getViewHolder inflates. The nested holder's bind does nothing: everything shown comes from the
 * inflated layout itself.
 */
package de.cyvonor.swr3.content.mockui;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class EmptyItem<T extends SubContent> extends Item<T> {

    /**
     * Layout resource id, used both as view type and for inflation; set once in the constructor.
     */
    private int layout;

    public EmptyItem(int layout){
        this.layout = layout;
    }

    @Override
    protected boolean belongsTo(T item) {
        // Accepts EMPTY, EMPTY_PLAYLIST, EMPTY_ARTICLE and EMPTY_WEATHER; any other type is not
        // matched by this item.
        return item.getType() == SubContentType.EMPTY
                || item.getType() == SubContentType.EMPTY_PLAYLIST
                || item.getType() == SubContentType.EMPTY_ARTICLE
                || item.getType() == SubContentType.EMPTY_WEATHER;
    }

    @Override
    protected int getType() {
        // Different EmptyItem instances with different layouts therefore report different view
        // types.
        return layout;
    }

    @Override
    protected BaseViewHolder<T> getViewHolder(ViewGroup parent) {
        View itemView = getView(parent, getType());
        return new EmptyItemViewHolder<T>(itemView);
    }

    @Override
    protected void bind(BaseViewHolder<T> viewHolder, T item, NavigationDelegate delegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        // Forwards to the holder, whose bind is empty, so binding leaves the placeholder
        // unchanged.
        viewHolder.bind(item, delegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, block);
    }

    /**
     * Holder for the placeholder view; it keeps no fields and binds no data.
     */
    static class EmptyItemViewHolder<T> extends BaseViewHolder<T> {

        EmptyItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(T item, NavigationDelegate delegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {

        }
    }
}
