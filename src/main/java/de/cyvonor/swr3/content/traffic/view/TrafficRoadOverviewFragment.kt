/*
 * Shows the per-road-type breakdown of one traffic sub-content inside an overlay. newInstance
 * stores the listener and the full content list in the companion and the position in the
 * arguments. onCreate reads the position back, and onCreateView picks that entry, builds the road
 * list and attaches the adapter and a top-padding decoration.
 */
package de.cyvonor.swr3.content.traffic.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.utils.UiUtils

/**
 * Displays all possible road types and the amount of road messages for each type.
 */
class TrafficRoadOverviewFragment : OverlayRecyclerFragment() {
    companion object {
        private const val POSITION_KEY: String = "position_key"

        /**
         * These live in the companion, so all instances share them and each newInstance call
         * replaces the values.
         */
        private var navigationRequestListener: NavigationDelegate? = null
        private  var allIncidents : List<SubContent> = emptyList()
        @JvmStatic
        fun newInstance(
            position: Int,
            allIncidents: List<SubContent>,
            listener: NavigationDelegate?
        ): TrafficRoadOverviewFragment {
            return TrafficRoadOverviewFragment().apply {
                navigationRequestListener = listener
                // The Companion qualifier is needed because the parameter of the same name shadows
                // the property.
                Companion.allIncidents = allIncidents
                arguments = Bundle().apply{ putInt(POSITION_KEY, position)}
            }
        }

    }

    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the position stays 0.
        arguments?.let {
            position = it.getInt(POSITION_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments?.putInt(POSITION_KEY, position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // An out-of-range position or an entry of another type yields null incidents, which go to
        // createRoadListFrom as they are.
        val content = allIncidents.getOrNull(position) as? TrafficIncidentsSubContent
        val incidents = content?.trafficIncidents
        val list = TrafficIncidentsSubContent.createRoadListFrom(incidents)
        recyclerView.addItemDecoration(RecyclerItemDecoration)
        recyclerView.adapter = TrafficRoadOverviewAdapter(list, navigationRequestListener)
        return view
    }

    object RecyclerItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the first adapter position gets a top offset; all other rows keep zero offsets.
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.top = UiUtils.getDimensPx(R.dimen.traffic_road_list_padding_top)
            }
        }
    }

}
