package de.cyvonor.swr3.content.traffic.view.detail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.traffic.model.TrafficIncidents
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.utils.UiUtils

class TrafficRoadDetailFragment : OverlayRecyclerFragment() {

    // Read from the companion when the fragment is built, so each fragment keeps its own road.
    private val trafficIncidents = Companion.trafficIncidents

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The road is the one this fragment copied when it was built.
        TboApplication.tracking.trackScreen("Aktuell", "Verkehr", "Verkehrsmeldung ${trafficIncidents?.road}", null, "Applikation");
    }

    object RecyclerItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only adapter position 0 gets the list's top padding; RecyclerItemDecoration2 spaces
            // every other item, so the first item never gets both.
            if (parent.getChildAdapterPosition(view) == 0)
                outRect.top = UiUtils.getDimensPx(R.dimen.traffic_road_list_padding_top)
        }
    }

    object RecyclerItemDecoration2: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = UiUtils.getDimensPx(R.dimen.traffic_road_list_content_item_padding_top)
        }
    }

    companion object {
        /**
         * The incidents live in the companion, not in fragment arguments, and each fragment copies
         * them when it is built. When they are null, onCreateView leaves the list without an
         * adapter.
         */
        private var trafficIncidents: TrafficIncidents? = null

        @JvmStatic
        fun newInstance(trafficIncidents: SubContent): TrafficRoadDetailFragment {
            // A SubContent of any other type stores null instead of throwing.
            this.trafficIncidents = (trafficIncidents as? TrafficIncidentsSubContent)?.trafficIncidents
            return TrafficRoadDetailFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (trafficIncidents == null)
            return view

        val sortedTrafficIncidentsList = TrafficIncidentsSubContent.createSortedTypeTrafficIncidentsFrom(trafficIncidents!!)

        // Both decorations are singleton objects, so one instance is shared by every fragment that
        // adds them.
        recyclerView.addItemDecoration(RecyclerItemDecoration)
        recyclerView.addItemDecoration(RecyclerItemDecoration2)

        val trafficTypeAdapter = TrafficTypeAdapter(sortedTrafficIncidentsList)
        recyclerView.adapter = trafficTypeAdapter

        return view
    }

}
