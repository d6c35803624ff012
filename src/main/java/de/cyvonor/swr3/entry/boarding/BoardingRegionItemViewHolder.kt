/*
 * Shows one region row: its display name, plus a check mark that is shown only when the row's
 * region equals the selected region carried in the item.
 */
package de.cyvonor.swr3.entry.boarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.cyvonor.swr3.app_implementation.common.R

class BoardingRegionItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_boarding_region_list_item, parent, false)) {
    private var title: TextView? = itemView.findViewById(R.id.item_region_list_item_text)
    private var check: ImageView? = itemView.findViewById(R.id.item_region_list_item_check)

    fun bind(regionItem: BoardingRegionItem, regionClick: (BoardingRegion) -> Unit) {
        title?.text = regionItem.region.displayName
        // INVISIBLE rather than GONE keeps the check's space, so the row layout does not shift
        // when the selection moves.
        check?.visibility = if (regionItem.selectedRegion == regionItem.region) View.VISIBLE else View.INVISIBLE
        // Set on every bind because a recycled holder may now show a different region.
        itemView.setOnClickListener { regionClick(regionItem.region) }
    }
}
