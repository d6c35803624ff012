/*
 * Holds the card of a "more" row. The constructor sets the card's accessibility description once.
 * Each bind makes a click on the card call onShowMoreRequest on the given delegate with the bound
 * block.
 */
package de.cyvonor.swr3.playlist;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class MoreItemViewHolder<T extends Object> extends BaseViewHolder<T> {
    private CardView container;

    public MoreItemViewHolder(View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.item_playlist_container);
        // The description is built for ModuleType.EMPTY at construction, so it stays the same
        // across binds.
        container.setContentDescription(ContentDescriptionUtils.getContentMoreDescription(ModuleType.EMPTY));
    }

    @Override
    public void bind(T item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {

        // Setting the listener replaces the one from an earlier bind, so a recycled holder reports
        // the block of its current binding. The item argument is unused.
        container.setOnClickListener((v) -> {
            navigationDelegate.onShowMoreRequest(block);
        });

    }
}
