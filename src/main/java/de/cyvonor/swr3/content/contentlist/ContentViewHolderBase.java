/*
 * Base holder for a content module row that contains its own nested RecyclerView of sub-content
 * items. Each bind resets state a recycled holder may carry, then applies per-type spacing. It
 * builds a fresh layout manager from the module's layout type and attaches the given sub-content
 * adapter. It then hands that adapter the navigation, player, download and like handlers, the
 * block and its data list. Subclasses call this bind first and add their own header handling
 * afterwards.
 */
package de.cyvonor.swr3.content.contentlist;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.DeviceUtils;
import de.cyvonor.swr3.ccc.utils.DeviceWidth;
import de.cyvonor.swr3.content.ContentBottomItemDecoration;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public abstract class ContentViewHolderBase extends RecyclerView.ViewHolder {
    /*
    A content holder is always only as wide as the recyclerview, thus we always need a
    virtual reyclerview for the sub contents. This will be saved here

     */
    protected RecyclerView subContentRecyclerView;

    ContentViewHolderBase(View view) {
        super(view);
        // The nested list must exist in every layout used with this holder; bind dereferences it
        // without a null check.
        this.subContentRecyclerView = view.findViewById(R.id.item_content_module_subContentRecyclerView);
    }

    public void bind(final ContentBlock contentBlock, final BaseAdapter<SubContent> subContentAdapter, NavigationDelegate delegate, LifecycleOwner owner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler) {
        // Holders are recycled, so a ContentBottomItemDecoration added for a traffic block on an
        // earlier bind is removed here; without it decorations would stack and margins would grow
        // with each rebind. Only index 0 is checked, matching where bind adds it.
        if (subContentRecyclerView.getItemDecorationCount() > 0
                && subContentRecyclerView.getItemDecorationAt(0) instanceof ContentBottomItemDecoration) {
            subContentRecyclerView.removeItemDecorationAt(0);
        }

        // The subtitle is looked up by id because this base class keeps no field for it;
        // subclasses without that view get null here.
        View subtitleView = itemView.findViewById(R.id.item_content_module_subtitleTextView);
        if (subtitleView != null) {
            // Reset to visible because an earlier EMPTY_TRAFFIC bind on this recycled holder may
            // have hidden it.
            subtitleView.setVisibility(View.VISIBLE);
        }
        // Empty traffic blocks hide the subtitle and, like TRAFFIC blocks, get the traffic
        // top-margin decoration.
        if(contentBlock.getType() == ModuleType.EMPTY_TRAFFIC){
            subtitleView.setVisibility(View.GONE);
            subContentRecyclerView.addItemDecoration(new ContentBottomItemDecoration(R.dimen.sub_content_traffic_margin_top));
        }

        else if(contentBlock.getType() == ModuleType.TRAFFIC){
            subContentRecyclerView.addItemDecoration(new ContentBottomItemDecoration(R.dimen.sub_content_traffic_margin_top));
        }
        // The layout manager is rebuilt on every bind because a recycled holder may now show a
        // module with a different layout type.
        initLayoutForSubContent(contentBlock.getType());

        //Bind data to the adapter, in this case also to the virtual recyclerview
        subContentRecyclerView.setAdapter(subContentAdapter);
        // The handlers and the block are only passed on when an adapter is given; a null adapter
        // leaves the nested list empty.
        if (subContentAdapter != null) {
            subContentAdapter.setNavigationListener(delegate);
            subContentAdapter.setPlayerHandler(playerHandler);
            subContentAdapter.setLifecycleOwner(owner);
            subContentAdapter.submitList(contentBlock.getData());
            subContentAdapter.setDownloadHandler(downloadHandler);
            subContentAdapter.setLikeHandler(likeHandler);
            subContentAdapter.setContentBlock(contentBlock);
        }
    }

    /**
     * Chooses the nested list's layout manager from the module type's layout type: GRID gives a
     * grid, anything else gives a non-reversed linear list in the orientation that layout type
     * reports.
     */
    private void initLayoutForSubContent(ModuleType moduleType) {
        RecyclerView.LayoutManager layoutManager;

        if (moduleType.getLayoutType() == ModuleType.LayoutManagerType.GRID) {
            DeviceWidth deviceWidth = DeviceUtils.getDeviceWidth();
            // Example: on a device reported as PHONE_WIDTH a GRID module gets 1 column; on any
            // other width it gets 2.
            layoutManager = new GridLayoutManager(subContentRecyclerView.getContext(), deviceWidth == DeviceWidth.PHONE_WIDTH ? 1 : 2);
        } else {
            layoutManager = new LinearLayoutManager(subContentRecyclerView.getContext(), moduleType.getLayoutType().getOrientation(), false);
        }

        subContentRecyclerView.setLayoutManager(layoutManager);
    }
}
