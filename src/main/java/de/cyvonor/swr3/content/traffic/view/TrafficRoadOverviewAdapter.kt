/*
 * Feeds the road overview list from a fixed list of sub-contents. getItemViewType sends entries of
 * type OTHER_MISSING_ROADS to the MORE holder and all others to ROAD. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder passes the item and the optional navigation listener
 * to the holder.
 */
package de.cyvonor.swr3.content.traffic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.content.traffic.view.overview.BaseTrafficRoadsViewHolder
import de.cyvonor.swr3.content.traffic.view.overview.TrafficRoadMoreViewHolder
import de.cyvonor.swr3.content.traffic.view.overview.TrafficRoadViewHolder
import de.cyvonor.swr3.home.NavigationDelegate

/**
 * Adapter that creates a list of all types of roads and a [TrafficRoadViewHolder] for each type.
 */
internal class TrafficRoadOverviewAdapter(
    list: List<TrafficIncidentsSubContent>,
    private val navigationRequestListener: NavigationDelegate?
) : ListAdapter<TrafficIncidentsSubContent, BaseTrafficRoadsViewHolder>(TrafficIncidentsSubContent.Companion.DIFF_CALLBACK) {

    companion object {
        const val ROAD = 1
        const val MORE = 2
    }

    init {
        // The list is submitted at construction, so the rows exist as soon as the adapter is
        // attached.
        submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTrafficRoadsViewHolder {
        return if(viewType == MORE){
            // The flag is true when the list has exactly one entry, so the more row is the only
            // row; it is read when the holder is created.
            TrafficRoadMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_traffic_road_more, parent, false), currentList.size==1)
        }else{
            TrafficRoadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_traffic_road, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(getItem(position).representationType==TrafficIncidents.RepresentationType.OTHER_MISSING_ROADS){
            MORE
        }else{
            ROAD
        }
    }

    override fun onBindViewHolder(holder: BaseTrafficRoadsViewHolder, position: Int) {
        holder.bind(getItem(position), navigationRequestListener)
    }
}
