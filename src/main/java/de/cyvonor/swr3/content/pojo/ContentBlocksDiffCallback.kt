/*
 * Gives DiffUtil an old and an updated list of content blocks so that it can work out the minimal
 * changes between them.
 */
package de.cyvonor.swr3.content.pojo

import androidx.recyclerview.widget.DiffUtil

class ContentBlocksDiffCallback(private val old : List<ContentBlock>, private val updated: List<ContentBlock>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Entries with equal ids count as the same block; DiffUtil then checks only those pairs
        // with areContentsTheSame, which compares the whole blocks with ==.
        return old[oldItemPosition].id.equals(updated[newItemPosition].id)
    }

    override fun getOldListSize(): Int {
        return old.count()
    }

    override fun getNewListSize(): Int {
        return updated.count()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == updated[newItemPosition]
    }
}
