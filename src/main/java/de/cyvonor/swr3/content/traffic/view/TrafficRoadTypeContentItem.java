/*
 * Supplies a second view binding for TRAFFIC sub-content that reuses the `item_traffic_incidents`
 * layout but draws it with a `TrafficRoadTypeViewHolder`. `belongsTo` matches on the TRAFFIC type
 * tag only, `getType` yields the layout id used both as view type and for inflation, and `bind`
 * forwards the content with all navigation, player, download and like handlers to the holder.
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

public class TrafficRoadTypeContentItem extends Item<TrafficIncidentsSubContent> {

    public TrafficRoadTypeContentItem() {
    }

    @Override
    protected boolean belongsTo(TrafficIncidentsSubContent item) {
        // Same type check as `TrafficIncidentsContentItem`, so the sub-content type alone does not
        // tell the two items apart.
        return item.getType() == SubContentType.TRAFFIC;
    }

    @Override
    protected int getType() {
        // Shares its layout id, and so its view type, with `TrafficIncidentsContentItem`.
        return R.layout.item_traffic_incidents;
    }

    @Override
    protected BaseViewHolder<TrafficIncidentsSubContent> getViewHolder(ViewGroup parent) {
        return new TrafficRoadTypeViewHolder(getView(parent, getType()));
    }

    @Override
    protected void bind(BaseViewHolder<TrafficIncidentsSubContent> holder,
                        TrafficIncidentsSubContent content,
                        NavigationDelegate navigationRequestListener,
                        LifecycleOwner owner,
                        PlayerHandler playerHandler,
                        DownloadHandler downloadHandler,
                        LikeHandler likeHandler, ContentBlock parent) {

        // Forwards every argument untouched; all drawing happens in the holder's own bind.
        holder.bind(content, navigationRequestListener, owner, playerHandler, downloadHandler, likeHandler, parent);
    }
}
