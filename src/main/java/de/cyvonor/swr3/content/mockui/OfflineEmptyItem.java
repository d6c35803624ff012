/*
 * Renders a placeholder row for empty entries in an offline list, with a single button that asks
 * the navigation delegate to open offline content for the module type given at construction.
 * OfflineEmptyItem claims entries of type EMPTY and reports the injected layout id as its view
 * type. It builds a view holder that gets the same module type, and bind forwards to that holder,
 * which ignores the entry data and only wires the click.
 */
package de.cyvonor.swr3.content.mockui;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class OfflineEmptyItem<T extends SubContent> extends Item<T> {
    /**
     * Layout resource id, used both as the view type and as the layout handed to getView, so two
     * instances with different layouts return different view types.
     */
    private int layout;
    private ModuleType moduleType;

    OfflineEmptyItem(int layout, ModuleType moduleType){
        this.layout = layout;
        this.moduleType = moduleType;
    }


    @Override
    protected boolean belongsTo(T item) {
        return item.getType() == SubContentType.EMPTY;
    }

    @Override
    protected int getType() {
        return layout;
    }

    @Override
    protected OfflineEmptyItemViewHolder<T> getViewHolder(ViewGroup parent) {
        return new OfflineEmptyItemViewHolder<>(getView(parent, getType()), moduleType);
    }

    @Override
    protected void bind(BaseViewHolder<T> viewHolder, T data, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock) {
        viewHolder.bind(data, navigationDelegate, lifecycleOwner, playerHandler, downloadHandler, likeHandler, contentBlock);
    }

    static class OfflineEmptyItemViewHolder<T> extends BaseViewHolder<T> {

        private CardView button;
        private ModuleType moduleType;

        public OfflineEmptyItemViewHolder(View itemView, ModuleType moduleType) {
            super(itemView);
            // The inflated layout must contain this id; otherwise findViewById returns null and
            // bind throws a NullPointerException on setOnClickListener.
            button = itemView.findViewById(R.id.mysongs_open_playlist_btn);
            this.moduleType = moduleType;
        }

        @Override
        public void bind(T data, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock){
            // Each bind replaces the previous listener, so a recycled holder keeps no stale
            // delegate; the click sends the module type fixed at construction, never anything
            // taken from data.
            button.setOnClickListener((v)->{
                navigationDelegate.onOfflineRequest(moduleType);
            });
        }
    }
}
