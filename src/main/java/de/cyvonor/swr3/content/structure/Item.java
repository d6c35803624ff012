/*
 * Describes one kind of row: a predicate that claims elements, a view type number, holder
 * creation, and binding with the adapter's shared handlers. getView is the helper subclasses use
 * to inflate their layouts.
 */
package de.cyvonor.swr3.content.structure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public abstract class Item<T> {

    /**
     * ItemTypes checks this in list order, so an Item placed earlier wins when two predicates
     * accept the same element.
     */
    protected abstract boolean belongsTo(T t);

    protected abstract int getType();

    protected abstract BaseViewHolder<T> getViewHolder(ViewGroup parent);

    protected abstract void bind(BaseViewHolder<T> baseViewHolder, T item, NavigationDelegate navigationListener, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock);

    protected static View getView(ViewGroup parent, int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating against parent gives the view that parent's layout params. Passing false for
        // attachToRoot leaves attaching to RecyclerView, which fails on a view that already has a
        // parent.
        return layoutInflater.inflate(layoutId, parent, false);
    }
}
