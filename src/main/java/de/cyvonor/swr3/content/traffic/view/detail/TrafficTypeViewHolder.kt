/*
 * Shows one group of traffic incidents that share a type: the type's title, a count, and a nested
 * list of the group's incidents. The list is sorted in place and then reversed before it reaches
 * the nested adapter. This reordering changes the list inside the passed object.
 */
package de.cyvonor.swr3.content.traffic.view.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent

class TrafficTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleTextView: TextView
    private val incidentsNumberTextView: TextView
    private val recyclerView: RecyclerView

    init {
        titleTextView = itemView.findViewById(R.id.traffic_road_title_text_view)
        incidentsNumberTextView = itemView.findViewById(R.id.traffic_incidents_number_text_view)
        recyclerView = itemView.findViewById(R.id.traffic_list_recycler_view)
    }

    fun bind(trafficIncidentsSubContent: TrafficIncidentsSubContent) {
        val trafficIncidents = trafficIncidentsSubContent.trafficIncidents

        titleTextView.text = itemView.context
                .getString(trafficIncidentsSubContent.representationType.titleRes)
        // The shown count comes from the sub content's size, while the spoken description uses the
        // list's size.
        incidentsNumberTextView.text = trafficIncidentsSubContent.size.toString()
        // Sorting by the incidents' own ordering and then reversing gives descending order, so 1,
        // 3, 2 ends as 3, 2, 1.
        trafficIncidents.sort()
        trafficIncidents.reverse()

        // Each bind builds a new adapter, replacing whatever a recycled row held before.
        val trafficIncidentsAdapter = TrafficIncidentsAdapter(trafficIncidents)
        recyclerView.adapter = trafficIncidentsAdapter

        itemView.isFocusable = true
        itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(mutableListOf(
                itemView.context.getString(trafficIncidentsSubContent.representationType.titleRes), "${trafficIncidents.size} Meldungen"
        ))
    }
}
