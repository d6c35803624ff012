/*
 * Binds the boarding step where the user picks a region of the given state. It fills a nested list
 * with that state's regions, none checked at first, and styles Next as disabled, ignoring its
 * clicks until a region is picked. Each region click reports the region outward, rebuilds the rows
 * so the check follows the choice, and enables Next, whose click then calls skipClick.
 */
package de.cyvonor.swr3.entry.boarding

import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R

class BoardingRegionSelectionViewHolder(
    itemView: View,
    private val regionClick: (BoardingRegion) -> Unit,
    private val skipClick: () -> Unit,
    state: BoardingState
) : BoardingViewHolder(itemView) {
    private val nextButton: CardView = itemView.findViewById(R.id.item_boarding_region_finish)
    private val nextButtonFrame: FrameLayout = itemView.findViewById(R.id.item_boarding_region_finish_frame)

    private val regionRV: RecyclerView = itemView.findViewById(R.id.item_boarding_region_rv)
    private val regionList: List<BoardingRegion> = BoardingRegion.getRegionsForState(state)

    private var regionSelected = false
    private var itemAdapter: BoardingRegionItemAdapter? = null


    override fun bind(boardingItem: BoardingItem) {
        if (boardingItem is BoardingRegionSelectionItem) {
            nextButtonFrame.background =
                ContextCompat.getDrawable(TboApplication.appContext, R.drawable.bg_boarding_next_button_disabled)

            nextButton.setOnClickListener {
                if (regionSelected) {
                    skipClick()
                }
            }

            // The callback reads itemAdapter, which this statement assigns, so it can only run
            // after the adapter exists.
            itemAdapter = BoardingRegionItemAdapter(buildRegionSelection(regionList, null)) {
                regionClick(it)
                itemAdapter?.list = buildRegionSelection(regionList, it)
                // A full refresh is needed because every row's selected value changes, not only
                // the clicked row.
                itemAdapter?.notifyDataSetChanged()

                nextButtonFrame.background =
                    ContextCompat.getDrawable(TboApplication.appContext, R.drawable.bg_boarding_next_button)
                regionSelected = true
            }
            regionRV.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            regionRV.adapter = itemAdapter
            regionRV.setHasFixedSize(true)
        }
    }

    /**
     * Every item gets the same selectedRegion; null leaves all rows unchecked.
     */
    private fun buildRegionSelection(regionList: List<BoardingRegion>, selectedRegion: BoardingRegion?) =
        mutableListOf<BoardingRegionItem>().apply {
            regionList.forEach {
                add(BoardingRegionItem(it, selectedRegion))
            }
        }

}
