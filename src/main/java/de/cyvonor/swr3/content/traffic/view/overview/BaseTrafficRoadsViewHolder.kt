package de.cyvonor.swr3.content.traffic.view.overview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.home.NavigationDelegate

/**
 * Row of the road list of one road type: a single road or the entry for incidents without a road.
 */
abstract class BaseTrafficRoadsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: TrafficIncidentsSubContent, clickListener: NavigationDelegate?)
}
