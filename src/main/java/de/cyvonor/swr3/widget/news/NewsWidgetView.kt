/*
 * Renders the news widget either as one large entry or as a stacked main and regional pair, chosen
 * by how many entries arrive through the LiveData given to bind. View references are resolved once
 * in onFinishInflate, which must come before bind and measuring. Each list update toggles the
 * visible container and binds entries by type. onMeasure trims the single layout against a height
 * budget built from dimension resources.
 */
package de.cyvonor.swr3.widget.news

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetContent
import de.cyvonor.swr3.content.newswidget.model.NewsWidgetType
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.utils.UiUtils

class NewsWidgetView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var rootLayoutSingle: ConstraintLayout
    private lateinit var singleContainer: CardView
    private lateinit var newsTimeTextView: TextView
    /**
     * Holds the playedAt of the entry shown in the single layout. It is -1 before any binding and
     * after an empty list, and is only written in single mode.
     */
    internal var newsTimestamp: Long = -1
    private lateinit var newsTitleTextView: TextView
    private lateinit var newsImageView: ImageView
    private lateinit var newsPlayCardView: CardView

    private lateinit var multiContainer: LinearLayout
    private lateinit var mainNewsInfoView: NewsWidgetInfoView
    private lateinit var regionalNewsInfoView: NewsWidgetInfoView

    /**
     * Reused across measure passes; each clone replaces its contents with the single root layout's
     * current constraints.
     */
    private val constraintSet = ConstraintSet()

    override fun onFinishInflate() {
        super.onFinishInflate()

        singleContainer = findViewById(R.id.news_simulcast_widget_main_single_container)
        multiContainer  = findViewById(R.id.news_simulcast_widget_main_multi_container)
        rootLayoutSingle = findViewById(R.id.news_simulcast_widget_main_layout)

        newsTitleTextView = findViewById(R.id.news_simulcast_widget_title_text_view)
        newsTimeTextView = findViewById(R.id.news_simulcast_widget_time_text_view)
        newsImageView = findViewById(R.id.news_simulcast_widget_image_view)
        newsPlayCardView = findViewById(R.id.news_simulcast_widget_play_card_view)

        mainNewsInfoView = findViewById(R.id.view_news_simulcast_widget_info_layout_multi_main)
        regionalNewsInfoView = findViewById(R.id.view_news_simulcast_widget_info_layout_multi_regional)

        setupEmptyState()
    }

    // Shrinks the single layout step by step (one time line, no time, no image) until it fits the widget height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The heights come from the pass just made, and their sum is checked against the fixed
        // budget from getAvailableHeight, not against heightMeasureSpec.
        val contentHeight = newsTitleTextView.measuredHeight + newsTimeTextView.measuredHeight

        if (contentHeight <= getAvailableHeight()) {
            makeVisibleIfNecessary(newsTitleTextView)
            return
        }

        newsTimeTextView.maxLines = 1
        newsTimeTextView.ellipsize = TextUtils.TruncateAt.END

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val contentHeightWithLineLimit = newsTitleTextView.measuredHeight + newsTimeTextView.measuredHeight

        if (contentHeightWithLineLimit <= getAvailableHeight()) {
            makeVisibleIfNecessary(newsTitleTextView)
            return
        }

        // Hiding the time line also removes its top margin from later getAvailableHeight results.
        // No remeasure happens before the next check, so the title height is still the one from
        // the previous pass.
        newsTimeTextView.visibility = View.GONE

        if (newsTitleTextView.measuredHeight <= getAvailableHeight()) {
            return
        }

        newsImageView.visibility = View.GONE

        // Copies the root's constraints, connects the info layout's end to the image view's start
        // with the wide play-button margin, and applyTo writes them back before the final pass.
        constraintSet.clone(rootLayoutSingle)
        constraintSet.connect(
            R.id.view_news_simulcast_widget_info_layout,
            ConstraintSet.END,
            R.id.news_simulcast_widget_image_view,
            ConstraintSet.START,
            UiUtils.getDimensPx(R.dimen.NEWS_WIDGET_WIDE_PLAY_BUTTON_MARGIN_END)
        )
        constraintSet.applyTo(rootLayoutSingle)

        // Final pass with time and image hidden; if the title still does not fit, nothing more is
        // removed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        makeVisibleIfNecessary(newsTitleTextView)
    }

    fun bind(lifecycleOwner: LifecycleOwner, newsWidgetContent: LiveData<List<NewsWidgetContent>>, playerHandler: PlayerHandler) {
        newsWidgetContent.observe(lifecycleOwner, object : Observer<List<NewsWidgetContent>> {
            // An empty list only calls setupEmptyState. Container visibility and the multi info
            // views keep their last state.
            override fun onChanged(widgetContentList: List<NewsWidgetContent>) {
                val isEmpty = widgetContentList.isEmpty()

                if (!isEmpty) {
                    val isMultiNewsEnabled = widgetContentList.size > 1

                    // One entry shows the single container; two or more show the multi one
                    // instead, e.g. a MAIN plus a REGIONAL entry.
                    singleContainer.visibility = if (widgetContentList.size > 1) View.GONE else View.VISIBLE
                    multiContainer.visibility  = if (widgetContentList.size > 1) View.VISIBLE else View.GONE

                    // Only the first MAIN entry is used. Without one, neither the single layout
                    // nor the main info view changes.
                    val mainNews = widgetContentList.firstOrNull { it.type == NewsWidgetType.MAIN }
                    mainNews?.let { news ->
                        if (isMultiNewsEnabled) {
                            mainNewsInfoView.bind(news, playerHandler)
                            mainNewsInfoView.title = mainNewsInfoView.context.getString(R.string.news)
                        } else {
                            newsTimestamp = news.playedAt
                            val formattedTime = DayTimeUtils.getContentItemFormattedDate(newsTimestamp)
                            val hoursTimeValue = DayTimeUtils.formatTimeWithHourMinutes(newsTimestamp)

                            newsTimeTextView.text = context.getString(R.string.news_dot_format, formattedTime, hoursTimeValue)
                            newsPlayCardView.setOnClickListener {
                                playerHandler.playNews(context, news.id)
                            }
                        }
                    }

                    // The first REGIONAL entry is bound in both modes, so in single mode it fills
                    // a view inside the hidden multi container.
                    val regionalNews = widgetContentList.firstOrNull { it.type == NewsWidgetType.REGIONAL }
                    regionalNews?.let { news ->
                        regionalNewsInfoView.bind(news, playerHandler)
                        regionalNewsInfoView.title = regionalNewsInfoView.context.getString(R.string.regional_news)
                    }
                } else {
                    setupEmptyState()
                }
            }
        })
    }

    /**
     * Clears only the time line and timestamp; title, image and the play card's listener keep
     * their last values.
     */
    internal fun setupEmptyState() {
        newsTimeTextView.text = ""
        newsTimestamp = -1
    }

    /**
     * Subtracts the margins and the play card's measured height from NEWS_WIDGET_HEIGHT. For
     * example, 200 − 10 info − 8 time − 12 play top − 48 card − 10 play bottom gives 112 px, and
     * the 8 is skipped while the time view is not VISIBLE.
     */
    private fun getAvailableHeight(): Int {
        val root = UiUtils.getDimensPx(R.dimen.NEWS_WIDGET_HEIGHT)
        val infoTopMargin = UiUtils.getDimensPx(R.dimen.NEWS_WIDGET_INFO_TOP_MARGIN)
        val timeVisibleTopMargin = if (newsTimeTextView.visibility == View.VISIBLE) {
            UiUtils.getDimensPx(R.dimen.NEWS_WIDGET_SHOW_TIME_TOP_MARGIN)
        } else {
            0
        }

        val playButtonTopMargin = UiUtils.getDimensPx(R.dimen.NEWS_WIDGET_PLAY_TOP_MARGIN)
        val playButtonBottomMargin = UiUtils.getDimensPx(R.dimen.NEWS_WIDGET_PLAY_BOTTOM_MARGIN)

        val availableHeight = root - infoTopMargin - timeVisibleTopMargin - playButtonTopMargin
        val availableHeightWithCardHeight = availableHeight - newsPlayCardView.measuredHeight
        val availableHeightWithCardBottomPadding = availableHeightWithCardHeight - playButtonBottomMargin

        return availableHeightWithCardBottomPadding
    }

    /**
     * A view with empty text is hidden so it takes no space; otherwise it is shown.
     */
    private fun makeVisibleIfNecessary(textView: TextView) {
        textView.visibility = if (textView.text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
