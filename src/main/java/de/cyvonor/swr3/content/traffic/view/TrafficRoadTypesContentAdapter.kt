package de.cyvonor.swr3.content.traffic.view

import de.cyvonor.swr3.content.structure.BaseAdapter
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent

/**
 * Adapter of the traffic block: one row per road type (highways, federal roads, others). A tap on
 * a row opens the traffic overview. The empty road types of EMPTY_TRAFFIC use the same rows.
 */
class TrafficRoadTypesContentAdapter : BaseAdapter<TrafficIncidentsSubContent>(
    TrafficIncidentsListContentAdapter.DIFF_CALLBACK, listOf(TrafficRoadTypeContentItem())
)
