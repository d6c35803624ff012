/*
 * Displays one news entry as a title, a date-and-time line and a play card. Setting title pushes
 * the value into the title text view, and bind fills the time line from the entry's playedAt and
 * makes the play card start that entry. Both use views looked up in onFinishInflate, so they only
 * work after inflation.
 */
package de.cyvonor.swr3.widget.news

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetContent
import de.cyvonor.swr3.player.PlayerHandler

class NewsWidgetInfoView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private lateinit var newsTitleTextView: TextView
    private lateinit var newsTimeTextView: TextView
    private lateinit var newsPlayCardView: CardView

    /**
     * The text view is written before the field, so setting this before onFinishInflate throws
     * because the lateinit view is still unassigned.
     */
    var title: String = ""
        set(value) {
            newsTitleTextView.text = value
            field = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        newsTitleTextView = findViewById(R.id.news_simulcast_widget_title_text_view)
        newsTimeTextView = findViewById(R.id.news_simulcast_widget_time_text_view)
        newsPlayCardView = findViewById(R.id.news_simulcast_widget_play_card_view)
    }

    fun bind(news: NewsWidgetContent, playerHandler: PlayerHandler) {
        val playTimeValue = news.playedAt
        val formattedTime = DayTimeUtils.getContentItemFormattedDate(playTimeValue)
        val hoursTimeValue = DayTimeUtils.formatTimeWithHourMinutes(playTimeValue)

        newsTimeTextView.text = context.getString(R.string.news_dot_format, formattedTime, hoursTimeValue)
        newsPlayCardView.setOnClickListener {
            playerHandler.playNews(context, news.id)
        }
    }
}
