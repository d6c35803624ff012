/*
 * Feeds a list of region rows, one per BoardingRegionItem, and hands each bound holder the click
 * callback. The list is a var so the owner can replace it and then notify the adapter.
 */
package de.cyvonor.swr3.entry.boarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BoardingRegionItemAdapter(
    var list: List<BoardingRegionItem>,
    private val regionClick: (BoardingRegion) -> Unit
) : RecyclerView.Adapter<BoardingRegionItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingRegionItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BoardingRegionItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: BoardingRegionItemViewHolder, position: Int) {
        holder.bind(list[position], regionClick)
    }

    override fun getItemCount() = list.size
}
