/*
 * Binds one podcast collection to a list row, showing its title, square cover and the date of its
 * most recently updated entry, and opens the podcast detail overlay when the row is tapped. The
 * three views are looked up once per holder, while bind runs again each time the row is recycled
 * and replaces the previous click listener. Without a navigation delegate, a tap only reports a
 * tracking error.
 */
package de.cyvonor.swr3.podcast

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.ContentImageView
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.register.ImageFormat
import de.cyvonor.swr3.tracking.TrackingAnalytics

class PodcastOverviewItemViewHolder(itemView: View,
                                    private val navigationRequestListener: NavigationDelegate?) : RecyclerView.ViewHolder(itemView) {

    private val coverImageView: ContentImageView = itemView.findViewById(R.id.item_podcast_overview_cover_image_view)
    private val dateTextView: TextView = itemView.findViewById(R.id.item_podcast_overview_date_text_view)
    private val episodeTitleTextView: TextView = itemView.findViewById(R.id.item_podcast_overview_episode_title_text_view)

    fun bind(podcast: ContentCollection) {
        // Null when data is null or empty, so the formatter then receives null; with entries
        // updated at 100 and 250 the one at 250 is picked.
        val lastEntry = podcast.data?.maxByOrNull { it.updatedAt }
        episodeTitleTextView.text = podcast.title
        coverImageView.setContent(podcast.thumbRef, ImageFormat.SQUARE)
        dateTextView.text = DayTimeUtils.getPodcastItemFormattedDate(lastEntry?.updatedAt)

        itemView.setOnClickListener {
            if (navigationRequestListener != null) {
                val items = arrayOf(podcast as SubContent)
                // The spread operator passes the collection as the single vararg argument.
                navigationRequestListener.onShowOverlayRequest(OverlayNavigationItem.PODCAST_DETAIL, *items)
            } else {
                TrackingAnalytics.trackNavigationDelegateError(this.javaClass.simpleName)
            }
        }
    }
}
