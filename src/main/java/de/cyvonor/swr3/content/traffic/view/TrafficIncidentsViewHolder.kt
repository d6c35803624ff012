/*
 * Binds one road-type row of the traffic incidents list: title, incident count, warning text and a
 * spoken description. The representation type picks the path: the three EMPTY_* types show a dash
 * and make the row inert, and every other type fills in the count and warnings and makes the row
 * focusable. Each branch sets the click, focus and description state again, so nothing from an
 * earlier bind of this holder is left.
 */
package de.cyvonor.swr3.content.traffic.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.structure.BaseViewHolder
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler

class TrafficIncidentsViewHolder internal constructor(itemView: View) :
    BaseViewHolder<TrafficIncidentsSubContent>(itemView) {
    private val roadTypeTextView: TextView
    private val warningsTextView: TextView
    private val incidentsNumberTextView: TextView

    /**
     * The three text views are looked up once per holder; bind only sets their text.
     */
    init {
        roadTypeTextView = itemView.findViewById<TextView>(R.id.traffic_incidents_road_type_text_view)
        warningsTextView  = itemView.findViewById<TextView>(R.id.traffic_incidents_warnings_text_view)
        incidentsNumberTextView  = itemView.findViewById<TextView>(R.id.traffic_incidents_number_text_view)
    }

    override fun bind(
        item: TrafficIncidentsSubContent,
        listener: NavigationDelegate,
        lifecycleOwner: LifecycleOwner,
        playerHandler: PlayerHandler,
        downloadHandler: DownloadHandler,
        likeHandler: LikeHandler,
        contentBlock: ContentBlock
    ) {
        val trafficIncidents = item.trafficIncidents
        roadTypeTextView.text = itemView.context.getString(item.representationType.titleRes)
        if (item.representationType === TrafficIncidents.RepresentationType.EMPTY_FEDERALS
            || item.representationType === TrafficIncidents.RepresentationType.EMPTY_HIGHWAYS
            || item.representationType === TrafficIncidents.RepresentationType.EMPTY_OTHERS
        ) {
            // Empty types get a dash instead of a count, and the row loses click, focus and
            // description, so it offers no action and no spoken description.
            incidentsNumberTextView.text = itemView.context.getString(R.string.m_dash)
            warningsTextView.text = ""
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            itemView.isFocusable = false
            itemView.contentDescription = null
        } else {
            if (trafficIncidents.warnings > 0) {
                // Exactly one warning uses the singular format, two or more the plural. With zero
                // warnings the text is cleared.
                warningsTextView.text = itemView.context.getString(if (trafficIncidents.warnings == 1) R.string.warning_format else R.string.warnings_format, trafficIncidents.warnings)
            } else {
                warningsTextView.text = ""
            }
            incidentsNumberTextView.text = trafficIncidents.size.toString()
            // Setting even an empty listener makes the row clickable again after an empty bind;
            // tapping it does nothing here.
            itemView.setOnClickListener { }
            // Spoken parts in order: for example, 5 incidents with 1 warning give the title, "5
            // Meldungen", "davon" plus the singular warning text, "Taste" and the double-tap hint.
            val list = mutableListOf(
                itemView.context.getString(item.representationType.titleRes),
                "${trafficIncidents.size} Meldungen"
            )

            if(trafficIncidents.warnings > 0){
                list.add("davon ${itemView.context.getString(if (trafficIncidents.warnings == 1) R.string.warning_format else R.string.warnings_format, trafficIncidents.warnings)}")
            }
            list.add("Taste")
            list.add("Doppeltippen, um Detailseite zu öffnen")
            itemView.run {
                // Focus is turned back on because the empty branch switches it off.
                isFocusable = true
                ContentDescriptionUtils.buildContentDescription(list).let{
                    contentDescription = it
                }
            }
        }
    }
}
