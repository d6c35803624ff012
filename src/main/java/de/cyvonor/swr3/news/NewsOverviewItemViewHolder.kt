/*
 * Binds one news overview row in a RecyclerView. The holder looks up its title, date and image
 * views once, when it is constructed. Each call to bind fills those views from an article and sets
 * a row click that asks the navigation delegate to open the news detail overlay for the item.
 */
package de.cyvonor.swr3.news

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.ContentImageView
import de.cyvonor.swr3.content.pojo.ContentEntryArticle
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.register.ImageFormat

class NewsOverviewItemViewHolder(
    itemView: View,
    private val navigationDelegate: NavigationDelegate?
) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.news_overview_item_title)
    private val date: TextView = itemView.findViewById(R.id.news_overview_item_date_time)
    private val image: ContentImageView = itemView.findViewById(R.id.news_overview_item_image)

    fun bind(item: SubContent) {
        // Only ContentEntryArticle fills the views; any other SubContent skips this block and gets
        // just the click handler below.
        if (item is ContentEntryArticle) {
            title.text = item.title
            image.setContent(item.thumbRef, ImageFormat.FULL_HD)
            date.text = date.context.getString(
                R.string.news_date_time,
                DayTimeUtils.getContentItemFormattedDate(item.updatedAt),
                DayTimeUtils.formatTime(item.updatedAt)
            )
        }
        // The delegate is nullable, so without one the click does nothing. The listener is
        // replaced on every bind, so a recycled row always opens the item it currently shows.
        itemView.setOnClickListener {
            navigationDelegate?.onShowOverlayRequest(OverlayNavigationItem.NEWS_DETAIL, item)
        }
    }
}
