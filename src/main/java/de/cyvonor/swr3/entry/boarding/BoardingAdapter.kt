/*
 * Turns a list of onboarding items into pager pages, each with one of three layouts.
 * getItemViewType maps an item's class to an int code, and onCreateViewHolder switches on that
 * code to inflate the layout and build the matching holder. The click callbacks from the owner are
 * handed to each holder when it is created, so the adapter itself never reacts to clicks. setItems
 * swaps the whole list and redraws every page.
 */
package de.cyvonor.swr3.entry.boarding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.register.AppRegisterStorage

class BoardingAdapter(
    private val skipClick: () -> Unit,
    private val nextClick: () -> Unit,
    private val stateClick: (state: BoardingState) -> Unit,
    private val regionClick: (region : BoardingRegion) -> Unit,
    private val appRegisterStorage: AppRegisterStorage
) :
    RecyclerView.Adapter<BoardingViewHolder>() {

    /**
     * View-type codes returned by getItemViewType; any code other than STATE or REGION falls back
     * to the info layout.
     */
    companion object {
        private const val INFO = 0
        private const val STATE = 1
        private const val REGION = 2
    }

    private var list: List<BoardingItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingViewHolder {
        return when (viewType) {
            STATE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_boarding_state_selection, parent, false)
                BoardingStateSelectionViewHolder(view, nextClick, skipClick, stateClick)
            }
            REGION -> {
                val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_boarding_region_selection, parent, false)
                // The stored boarding state is read only when this holder is created, with
                // BoardingState.BW used when storage returns null. A state stored later is not
                // passed to an existing holder by this code.
                BoardingRegionSelectionViewHolder(view, regionClick, skipClick, appRegisterStorage.boardingState ?: BoardingState.BW)
            }
            else ->{
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_boarding_info, parent, false)
                BoardingInfoViewHolder(view, skipClick, nextClick)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * The item is passed without a type check; each holder checks the item type itself in bind.
     */
    override fun onBindViewHolder(holder: BoardingViewHolder, position: Int) =
        holder.bind(list[position])

    /**
     * The list reference is kept as given and every page is rebound, since notifyDataSetChanged
     * reports no finer changes.
     */
    fun setItems(list: List<BoardingItem>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * State items map to STATE and region items to REGION; everything else, including
     * BoardingInfoItem and a plain BoardingItem, maps to INFO.
     */
    override fun getItemViewType(position: Int): Int {
        val item =  list[position]
        return when(item){
            is BoardingStateSelectionItem -> STATE
            is BoardingRegionSelectionItem -> REGION
            else -> INFO
        }
    }
}
