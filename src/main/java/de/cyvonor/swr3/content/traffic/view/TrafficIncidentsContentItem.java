/*
 * Plugs traffic sub-content into the generic content list. `belongsTo` claims every TRAFFIC item,
 * and `getType` gives the `item_traffic_incidents` layout id, which serves as both view type and
 * inflated layout. `getViewHolder` wraps that layout in a `TrafficIncidentsViewHolder`, and `bind`
 * passes the content and every handler on to that holder unchanged.
 */
package de.cyvonor.swr3.content.traffic.view;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.content.structure.Item;
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

public class TrafficIncidentsContentItem extends Item<TrafficIncidentsSubContent> {

    public TrafficIncidentsContentItem() {
    }

    @Override
    protected boolean belongsTo(TrafficIncidentsSubContent item) {
        // Accepts on the type tag alone; `TrafficRoadTypeContentItem` applies the same test to the
        // same class.
        return item.getType() == SubContentType.TRAFFIC;
    }

    @Override
    protected int getType() {
        // Returns a layout resource id that doubles as view type; the road-type item returns the
        // same id.
        return R.layout.item_traffic_incidents;
    }

    @Override
    protected BaseViewHolder<TrafficIncidentsSubContent> getViewHolder(ViewGroup parent) {
        return new TrafficIncidentsViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<TrafficIncidentsSubContent> holder,
                        TrafficIncidentsSubContent content,
                        NavigationDelegate navigationRequestListener,
                        LifecycleOwner owner,
                        PlayerHandler playerHandler,
                        DownloadHandler downloadHandler,
                        LikeHandler likeHandler, ContentBlock parent) {

        // Rendering and clicks stay with the holder; this item only relays the content, delegates,
        // lifecycle owner and parent block.
        holder.bind(content, navigationRequestListener, owner, playerHandler, downloadHandler, likeHandler, parent);
    }
}
