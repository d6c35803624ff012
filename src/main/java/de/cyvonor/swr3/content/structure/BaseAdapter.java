/*
 * Generic RecyclerView list adapter that hands every per-row decision to a list of Item
 * strategies. ItemTypes picks the Item whose belongsTo accepts an element when deciding its view
 * type and binding it, and picks an Item by view type when a holder must be created. The handler
 * fields are shared by every row, and each bind passes their current values to the Item. They
 * should therefore be set before a list is submitted, or rows receive null. Diffing of submitted
 * lists is left to ListAdapter with the given callback.
 */
package de.cyvonor.swr3.content.structure;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import de.cyvonor.android.impl.GlideApp;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

import java.util.List;

public abstract class BaseAdapter<T> extends ListAdapter<T, BaseViewHolder<T>> {

    private ItemTypes<T> items;
    /**
     * These fields are public as well as settable; bind reads whatever value is present at the
     * moment it runs.
     */
    public NavigationDelegate navigationRequestListener;
    public PlayerHandler playerHandler;
    public DownloadHandler downloadHandler;
    public LikeHandler likeHandler;
    public LifecycleOwner lifecycleOwner;
    public ContentBlock contentBlock;

    public BaseAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback, List<Item<T>> itemList) {
        super(diffCallback);
        items = new ItemTypes<>(itemList);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return items.of(item).getType();
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return items.of(viewType).getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        T item = getItem(position);
        // ItemTypes throws a RuntimeException when no Item accepts the element, so every kind of
        // element that can be submitted needs a matching Item.
        items.of(item).bind(holder, item, navigationRequestListener, lifecycleOwner, playerHandler, downloadHandler, likeHandler, contentBlock);
    }

    public void setNavigationListener(NavigationDelegate requestListener) {
        this.navigationRequestListener = requestListener;
    }

    public void setPlayerHandler(PlayerHandler playerHandler) {
        this.playerHandler = playerHandler;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setDownloadHandler(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder<T> holder) {
        super.onViewRecycled(holder);
        // Cancels any pending Glide load for the row and clears its image, so a late response
        // cannot paint into a view already rebound to another element.
        GlideApp.with(holder.itemView).clear(holder.itemView);
    }

    public void setLikeHandler(LikeHandler likeHandler) {
        this.likeHandler = likeHandler;
    }

    public void setContentBlock(ContentBlock contentBlock) {
        this.contentBlock = contentBlock;
    }
}
