package de.cyvonor.swr3.content.traffic.view.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent

/**
 * One row per incident type of a road (warnings, congestions, constructions, others), each with
 * its own list of incidents.
 */
class TrafficTypeAdapter(
    private val trafficTypes: List<TrafficIncidentsSubContent>
) : RecyclerView.Adapter<TrafficTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrafficTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_traffic_type, parent, false)
        return TrafficTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrafficTypeViewHolder, position: Int) {
        holder.bind(trafficTypes[position])
    }

    override fun getItemCount(): Int = trafficTypes.size
}
