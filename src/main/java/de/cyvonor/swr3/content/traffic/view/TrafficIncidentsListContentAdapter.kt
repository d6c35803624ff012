/*
 * Supplies the traffic incident list adapter: the base adapter gets a single
 * TrafficIncidentsContentItem and a diff callback that matches and compares sub-contents by their
 * incidents.
 */
package de.cyvonor.swr3.content.traffic.view

import androidx.recyclerview.widget.DiffUtil
import de.cyvonor.swr3.content.structure.BaseAdapter
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent

class TrafficIncidentsListContentAdapter : BaseAdapter<TrafficIncidentsSubContent>(
    DIFF_CALLBACK, listOf(TrafficIncidentsContentItem())
) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<TrafficIncidentsSubContent> = object :
            DiffUtil.ItemCallback<TrafficIncidentsSubContent>() {
            override fun areItemsTheSame(
                oldItem: TrafficIncidentsSubContent,
                newItem: TrafficIncidentsSubContent
            ): Boolean {
                // Item identity is left to TrafficIncidents.areTheSame, so entries count as the
                // same row when that check matches.
                return TrafficIncidents.areTheSame(
                    oldItem.trafficIncidents,
                    newItem.trafficIncidents
                )
            }

            override fun areContentsTheSame(
                oldItem: TrafficIncidentsSubContent,
                newItem: TrafficIncidentsSubContent
            ): Boolean {
                // Contents use equals on the incidents; any difference marks the matched row as
                // changed.
                return oldItem.trafficIncidents == newItem.trafficIncidents
            }
        }
    }
}
