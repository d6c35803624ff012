/*
 * Shows the "more" row of the traffic roads overview. Tapping it asks the navigation delegate to
 * open the traffic detail overlay for this row's item, titled from a string resource. The divider
 * is hidden when this row is the only item.
 */
package de.cyvonor.swr3.content.traffic.view.overview

import android.view.View
import android.widget.LinearLayout

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.home.NavigationDelegate

class TrafficRoadMoreViewHolder(itemView: View, private val isOnlyItem: Boolean) : BaseTrafficRoadsViewHolder(itemView) {

    private val dividerLayout : LinearLayout

    init {
        dividerLayout = itemView.findViewById(R.id.divider_layout)
    }

    override fun bind(item: TrafficIncidentsSubContent, clickListener: NavigationDelegate?) {

        dividerLayout.visibility = if (isOnlyItem) View.GONE else View.VISIBLE
        itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // The title is set on the TRAFFIC_DETAIL entry on every click, before the request
                // is sent.
                val overlayNavigationItem = OverlayNavigationItem.TRAFFIC_DETAIL
                overlayNavigationItem.overlayHeaderTitle = itemView.context.getString(R.string.more_traffic_dispatches)
                // With a null delegate the tap does nothing.
                clickListener?.onShowOverlayRequest(overlayNavigationItem, item)
            }

        })
    }
}
