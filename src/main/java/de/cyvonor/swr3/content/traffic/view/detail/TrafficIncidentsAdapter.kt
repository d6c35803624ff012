/*
 * RecyclerView adapter that inflates one row per incident of a single TrafficIncidents group. The
 * group is given at construction and never replaced, so the row count stays that of the group.
 */
package de.cyvonor.swr3.content.traffic.view.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents

/**
 * One row per incident of a group, in the order of the group.
 */
class TrafficIncidentsAdapter(
    private val trafficIncidents: TrafficIncidents
) : RecyclerView.Adapter<TrafficIncidentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrafficIncidentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_traffic_incident, parent, false)
        return TrafficIncidentViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrafficIncidentViewHolder, position: Int) {
        // The position indexes the group directly and runs from 0 to size minus one.
        holder.bind(trafficIncidents[position])
    }

    override fun getItemCount(): Int = trafficIncidents.size
}
