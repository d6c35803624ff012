/*
 * Binds one road-type row whose tap opens the traffic overview overlay for that item. The count
 * and warnings are read from the item itself. The three EMPTY_* types show a dash and make the row
 * inert. The others get the count, the warning text, a click handler and a spoken description
 * built partly from the text just set.
 */
package de.cyvonor.swr3.content.traffic.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.structure.BaseViewHolder
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler

class TrafficRoadTypeViewHolder internal constructor(itemView: View) :
    BaseViewHolder<TrafficIncidentsSubContent>(itemView) {
    /**
     * Views are resolved once in the property initializers, so bind only updates them.
     */
    private val roadTypeTextView: TextView =
        itemView.findViewById<TextView>(R.id.traffic_incidents_road_type_text_view)
    private val warningsTextView: TextView =
        itemView.findViewById<TextView>(R.id.traffic_incidents_warnings_text_view)
    private val incidentsNumberTextView: TextView =
        itemView.findViewById<TextView>(R.id.traffic_incidents_number_text_view)

    override fun bind(
        item: TrafficIncidentsSubContent,
        listener: NavigationDelegate,
        lifecycleOwner: LifecycleOwner,
        playerHandler: PlayerHandler,
        downloadHandler: DownloadHandler,
        likeHandler: LikeHandler,
        contentBlock: ContentBlock
    ) {
        roadTypeTextView.text = itemView.context.getString(item.representationType.titleRes)
        if (item.representationType === TrafficIncidents.RepresentationType.EMPTY_HIGHWAYS ||
            item.representationType === TrafficIncidents.RepresentationType.EMPTY_FEDERALS ||
            item.representationType === TrafficIncidents.RepresentationType.EMPTY_OTHERS
        ) {
            // Click, focus and description are cleared so an empty row offers no action even if
            // this holder was bound to a populated row before.
            incidentsNumberTextView.text = itemView.context.getString(R.string.m_dash)
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            itemView.isFocusable = false
            itemView.contentDescription = null
        } else {
            if (item.warnings > 0) {
                // One warning uses the singular format and more use the plural. With none, the
                // text is cleared.
                warningsTextView.text = itemView.context.getString(if (item.warnings == 1) R.string.warning_format else R.string.warnings_format, item.warnings)
            } else {
                warningsTextView.text = ""
            }
            incidentsNumberTextView.text = item.size.toString()
            // The tap asks the listener to show the TRAFFIC_OVERVIEW overlay with this item;
            // setting it also makes the row clickable again.
            itemView.setOnClickListener {
                    listener.onShowOverlayRequest(
                        OverlayNavigationItem.TRAFFIC_OVERVIEW,
                        item
                    )
                }

            // Spoken parts, for example with 3 incidents and 2 warnings: the title, "3 Meldungen",
            // "davon" plus the plural warning text, "Taste" and the double-tap hint.
            mutableListOf(
                itemView.context.getString(item.representationType.titleRes),
                "${item.size} Meldungen"
            ).apply {
                if (item.warnings > 0) {
                    // Reads the warning text set above, so this must run after it.
                    add("davon ${warningsTextView.text}")
                }
                add("Taste")
                add("Doppeltippen, um Detailseite zu öffnen")
            }.let{
                // Focus is turned back on since the empty branch switches it off.
                itemView.isFocusable = true
                itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(it)
            }
        }
    }
}
