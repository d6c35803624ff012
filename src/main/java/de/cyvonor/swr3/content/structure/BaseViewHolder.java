package de.cyvonor.swr3.content.structure;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

/**
 * Holder of one BaseAdapter row. The Item that created it passes the element together with the
 * adapter's handlers and the block the list belongs to.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock);
}
