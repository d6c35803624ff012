/*
 * Binds a dismissible breaking-news entry. bind shows the title and subtitle on two lines with the
 * availability start time, and sends clicks on the close area to the delegate's onDismissItem. It
 * also builds spoken descriptions for the whole row and for the close button. Only the item and
 * listener are used; the other parameters exist because BaseViewHolder's bind signature requires
 * them.
 */
package de.cyvonor.swr3.news.breaking

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking
import de.cyvonor.swr3.content.structure.BaseViewHolder
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler

class BreakingItemViewHolder(
    itemView: View,
) : BaseViewHolder<ContentEntryBreaking>(itemView) {
    private val time: TextView = itemView.findViewById(R.id.item_content_breaking_date_time)
    private val content: TextView = itemView.findViewById(R.id.item_content_breaking_content)
    private val closeButton: View = itemView.findViewById(R.id.item_content_breaking_close_click_area)

    /**
     * The displayed text is joined directly in code rather than built from a string resource, so
     * the lint warning about concatenated setText is suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(
        item: ContentEntryBreaking,
        listener: NavigationDelegate,
        lifecycleOwner: LifecycleOwner,
        playerHandler: PlayerHandler,
        downloadHandler: DownloadHandler,
        likeHandler: LikeHandler,
        contentBlock: ContentBlock,
    ) {
        content.text = "${item.title}\n${item.subtitle}"
        // The visible time comes from availabilityStart, while the spoken description below uses
        // updatedAt, so the two times can differ.
        time.text = itemView.context.getString(R.string.breaking_info_time,
            DayTimeUtils.formatTime(item.availabilityStart)
        )
        closeButton.setOnClickListener {
            listener.onDismissItem(item)
        }

        // ContentDescriptionUtils joins these three parts into one announcement: a fixed German
        // lead-in, the title and the update time. Making the row focusable lets a screen reader
        // stop on it and read the whole entry at once.
        with(
            listOf("Neue Eilmeldung:", item.title, DayTimeUtils.formatTime(item.updatedAt))
        ) {
            itemView.isFocusable = true
            itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(this)
        }
        // The close button gets its own description naming the item, the button role and a
        // double-tap hint, so it is announced separately from the row.
        with(
            listOf(
                item.title + " schließen",
                "Taste",
                String.format("Doppeltippen, um %s", item.title + " zu schließen")
            )
        ) {
            closeButton.isFocusable = true
            closeButton.contentDescription = ContentDescriptionUtils.buildContentDescription(this)
        }
    }
}
