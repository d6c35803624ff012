/*
 * Gives DiffUtil an old and an updated list of content entry tracks, matching entries by their
 * track's refMdId and comparing their contents with ==.
 */
package de.cyvonor.swr3.content.pojo

import androidx.recyclerview.widget.DiffUtil

class ContentEntryTrackDiffCallback(
    private val old: List<ContentEntryTrack>,
    private val updated: List<ContentEntryTrack>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Safe calls turn a missing contentTrack into null, so two entries that both lack a track
        // or a refMdId count as the same item.
        return old[oldItemPosition].contentTrack?.refMdId ==
            updated[newItemPosition].contentTrack?.refMdId
    }

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return updated.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == updated[newItemPosition]
    }
}
