/*
 * Fills one traffic road row from a TrafficIncidentsSubContent item. The representation type picks
 * the road icon and the string format for the long title, and only the highway and federal cases
 * also set the short road title and its colour. A warnings line is shown or hidden by the warning
 * count, and the row shows the incident count. After the views are filled, bind sets a click
 * listener that opens the traffic detail overlay, and it builds a spoken description from the
 * texts it has just set.
 */
package de.cyvonor.swr3.content.traffic.view.overview

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.home.NavigationDelegate

class TrafficRoadViewHolder(itemView: View) :
    BaseTrafficRoadsViewHolder(itemView) {
    /**
     * Each view is looked up once per holder and reused on every later bind.
     */
    private val imageView: ImageView = itemView.findViewById(R.id.traffic_road_image_view)
    private val roadTitleTextView: TextView = itemView.findViewById(R.id.traffic_road_teaser_text_view)
    private val warningsTextView: TextView = itemView.findViewById(R.id.traffic_road_warnings_text_view)
    private val longTitleTextView: TextView = itemView.findViewById(R.id.traffic_road_long_title_text_view)
    private val incidentsNumberTextView: TextView = itemView.findViewById(R.id.traffic_incidents_number_text_view)

    override fun bind(item: TrafficIncidentsSubContent, clickListener: NavigationDelegate?) {
        val road = item.trafficIncidents.road

        // Any type not listed falls to the empty else, which leaves icon and titles as they were.
        when (item.representationType) {
            TrafficIncidents.RepresentationType.HIGHWAY_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_highway))
                longTitleTextView.text = itemView.context.getString(R.string.highway_format, road)
                roadTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_500))
                roadTitleTextView.text = road
            }
            TrafficIncidents.RepresentationType.FEDERAL_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_federal))
                longTitleTextView.text = itemView.context.getString(R.string.federal_format, road)
                roadTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_500))
                roadTitleTextView.text = road
            }
            TrafficIncidents.RepresentationType.LAND_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_other))
                longTitleTextView.text = itemView.context.getString(R.string.land_road_format, road)
            }
            TrafficIncidents.RepresentationType.CIRCLE_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_other))
                longTitleTextView.text = itemView.context.getString(R.string.circle_road_format, road)
            }
            TrafficIncidents.RepresentationType.REGIONAL_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_other))
                longTitleTextView.text = itemView.context.getString(R.string.regional_road_format, road)
            }
            TrafficIncidents.RepresentationType.STATE_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_other))
                longTitleTextView.text = itemView.context.getString(R.string.state_road_format, road)
            }
            TrafficIncidents.RepresentationType.OTHER_ROAD -> {
                imageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_traffic_other))
                longTitleTextView.text = road
            }
            else -> {}
        }

        // One warning uses the singular format and any higher count uses the plural format, so 3
        // warnings gives warnings_format filled with 3.
        if(item.warnings> 0) {
            warningsTextView.visibility = View.VISIBLE
            warningsTextView.text = itemView.context.getString(if(item.warnings == 1) {
                R.string.warning_format
            } else {
                R.string.warnings_format
            }, item.warnings)
        } else {
            warningsTextView.visibility = View.GONE
        }

        // The number shown is the item's size, not its warning count.
        incidentsNumberTextView.text = "${item.size}"

        // The listener is replaced on each bind and captures this item, so a click always refers
        // to the item bound last.
        itemView.setOnClickListener {
            // apply returns its receiver, so the header title is set on the TRAFFIC_DETAIL
            // instance itself and that same instance is passed on. The title is read from the view
            // when the click happens, not when bind runs.
            val navigationItem = OverlayNavigationItem.TRAFFIC_DETAIL.apply {
                overlayHeaderTitle = longTitleTextView.text.toString()
            }
            clickListener?.onShowOverlayRequest(navigationItem, item)
        }

        // The description is built after the when block, so it reads the long title that was just
        // formatted. For example, 4 incidents and 1 warning give the long title, the count with
        // the German word for reports, the warning text, the button role, and the double-tap hint.
        val contentList = mutableListOf(
            longTitleTextView.text.toString(),
            "${item.size}Meldungen",
        )

        // The warnings text view only holds fresh text when the count is above zero, so the same
        // check guards its use here.
        if (item.warnings > 0) {
            contentList.add("davon ${warningsTextView.text}")
        }

        contentList.add("Taste")
        contentList.add("Doppeltippen, um Detailseite zu öffnen")

        // A focusable row is read out as one element with the combined description.
        itemView.isFocusable = true
        itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(contentList)
    }
}
