package de.cyvonor.swr3.entry.boarding

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * One onboarding page. Each holder shows the item types it knows and ignores the rest.
 */
abstract class BoardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(boardingItem: BoardingItem)
}
