/*
 * Shows the currently airing radio show in a card: a title, an anchor line, the airtime and an
 * image, all fed by a LiveData of ScheduleNow. onFinishInflate looks up the child views, snapshots
 * the inflated constraints and anchor text settings, and fills in the empty-state texts. Each
 * non-null show emitted after bind resets the texts, fills in the fields that are present, and
 * loads an image only when its URL has changed. restoreFullLayout then undoes any shrinking an
 * earlier onMeasure did, so every measure pass starts again from the full layout. bind uses the
 * lateinit views, so it must run after inflation.
 */
package de.cyvonor.swr3.widget.radio

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.cyvonor.android.impl.GlideApp
import de.cyvonor.swr3.accessibilty.AccessibilityAction
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.tracks.data.ScheduleNow
import de.cyvonor.utils.UiUtils

class RadioSimulcastWidgetView(
    context: Context,
    attrs: AttributeSet?
) : CardView(
    context,
    attrs
) {
    /**
     * URL last passed to Glide, compared so a repeated emission of the same image does not reload
     * it; setupEmptyState leaves it unchanged.
     */
    private var lastImageUrl: String? = null
    /**
     * Scratch set that onMeasure reuses for its last fallback.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Inflated constraints, reapplied by restoreFullLayout to undo the onMeasure fallback.
     */
    private val defaultConstraintSet = ConstraintSet()
    private var defaultAnchorMaxLines = 0
    private var defaultAnchorEllipsize: TextUtils.TruncateAt? = null
    private var defaultAnchorImageVisibility = View.VISIBLE

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var showTitleTextView: TextView
    private lateinit var showAnchorTextView: TextView
    private lateinit var showTimeTextView: TextView

    private lateinit var showPlayCardView: CardView
    private lateinit var anchorImageView: ImageView
    private lateinit var studioMailImageView: ImageView

    /**
     * Null until a non-null show is emitted; the content description and currentShowAirtime read
     * it.
     */
    private var currentShow: ScheduleNow? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mainLayout = findViewById(R.id.radio_simulcast_widget_main_layout)
        showTitleTextView = findViewById(R.id.radio_simulcast_widget_show_title_text_view)
        showAnchorTextView = findViewById(R.id.radio_simulcast_widget_show_anchor_text_view)
        showTimeTextView = findViewById(R.id.radio_simulcast_widget_show_time_text_view)

        showPlayCardView = findViewById(R.id.radio_simulcast_widget_show_play_card_view)
        anchorImageView = findViewById(R.id.radio_simulcast_widget_anchor_image_view)
        studioMailImageView = findViewById(R.id.radio_simulcast_widget_studio_mail_image_view)

        // Defaults are captured before setupEmptyState or any measure pass changes the views, so
        // they reflect the XML.
        defaultConstraintSet.clone(mainLayout)
        defaultAnchorMaxLines = showAnchorTextView.maxLines
        defaultAnchorEllipsize = showAnchorTextView.ellipsize
        defaultAnchorImageVisibility = anchorImageView.visibility

        setupEmptyState()

        studioMailImageView.contentDescription = ContentDescriptionUtils.getActionDescription(AccessibilityAction.STUDIO_MAIL)
        showPlayCardView.contentDescription = ContentDescriptionUtils.getActionDescription(AccessibilityAction.RADIO_WIDGET)
    }

    // Step by step hides or shortens the info texts (and finally the anchor image) until they fit the widget height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // First case: all three texts fit, so the anchor and time are shown again if they have
        // text.
        if (showTitleTextView.measuredHeight + showAnchorTextView.measuredHeight + showTimeTextView.measuredHeight <= availableHeight) {
            showAnchorTextView.makeVisibleIfNecessary()
            showTimeTextView.makeVisibleIfNecessary()
            return
        }

        // GONE also drops the time margin from availableHeight, because that getter only subtracts
        // it while visible.
        showTimeTextView.visibility = View.GONE

        if (showTitleTextView.measuredHeight + showAnchorTextView.measuredHeight <= availableHeight) {
            showAnchorTextView.makeVisibleIfNecessary()
            return
        }

        // These limits only take effect after measuring again, because the heights read so far
        // come from the earlier pass.
        showAnchorTextView.maxLines = 1
        showAnchorTextView.ellipsize = TextUtils.TruncateAt.END

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (showTitleTextView.measuredHeight + showAnchorTextView.measuredHeight <= availableHeight) {
            showAnchorTextView.makeVisibleIfNecessary()
            showTimeTextView.makeVisibleIfNecessary()
            // Now that the anchor is shorter, the time line may fit again, counting its margin,
            // which availableHeight includes once the line is visible.
            if (showTitleTextView.measuredHeight + showAnchorTextView.measuredHeight + showTimeTextView.measuredHeight <= availableHeight) return
            showTimeTextView.visibility = View.GONE
            return
        }

        // Even one anchor line does not fit, so only the title remains.
        showAnchorTextView.visibility = View.GONE

        if (showTitleTextView.measuredHeight <= availableHeight) return

        // Last fallback: hide the image and join the info layout's end to the image layout's start
        // with no margin, then measure once more without a further check.
        anchorImageView.visibility = View.GONE
        constraintSet.clone(mainLayout)
        constraintSet.connect(
            R.id.view_radio_simulcast_widget_info_layout,
            ConstraintSet.END,
            R.id.radio_simulcast_widget_image_layout,
            ConstraintSet.START,
            0
        )
        constraintSet.applyTo(mainLayout)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun bind(
        lifecycleOwner: LifecycleOwner,
        liveShow: LiveData<ScheduleNow>,
        clickListener: RadioSimulcastWidgetClickListener
    ) {
        liveShow.observe(
            lifecycleOwner,
            Observer<ScheduleNow> {
                // Null emissions are ignored, so the previous show stays on screen.
                it?.let {
                    // Resetting first means fields missing from the new show do not keep the old
                    // text; currentShow is cleared here and set again on the next line.
                    setupEmptyState()
                    currentShow = it
                    // An empty title leaves the empty-state title in place.
                    if (it.title.isNotEmpty()) {
                        showTitleTextView.text = it.title
                    }
                    if (it.anchor != null) {
                        showAnchorTextView.text =
                            context.getString(
                                R.string.with_format,
                                it.getFormattedAnchorList(context)
                            )
                    }
                    if (it.airtime != null) {
                        showTimeTextView.text = it.airtime.toFormattedString()
                    }
                    // anchorImageUrl takes precedence over thumbUrl; when both are null, the old
                    // image and lastImageUrl stay as they are.
                    if (it.anchorImageUrl != null) {
                        if (lastImageUrl != it.anchorImageUrl) {
                            GlideApp.with(anchorImageView)
                                .load(it.anchorImageUrl)
                                .into(anchorImageView)
                        }
                        lastImageUrl = it.anchorImageUrl
                    } else if (it.thumbUrl != null) {
                        if (lastImageUrl != it.thumbUrl) {
                            GlideApp.with(anchorImageView)
                                .load(it.thumbUrl)
                                .into(anchorImageView)
                        }
                        lastImageUrl = it.thumbUrl
                    }
                    // Runs after the texts are set, because makeVisibleIfNecessary decides
                    // visibility from whether a text is empty.
                    restoreFullLayout()
                    updateWidgetContentDescription()
                }
            }
        )

        showPlayCardView.setOnClickListener { clickListener.onRadioWidgetPlayButtonClicked() }
        studioMailImageView.setOnClickListener { clickListener.onStudioMailButtonClicked() }

        // With no show yet, this only makes the card focusable.
        updateWidgetContentDescription()
    }

    private fun updateWidgetContentDescription() {
        isFocusable = true
        currentShow?.let {
            // Joins the title, the formatted anchor line and the spoken airtime into one
            // description.
            contentDescription = ContentDescriptionUtils.buildContentDescription(
                listOf(
                    it.title,
                    context.getString(
                        R.string.with_format,
                        it.getFormattedAnchorList(context)
                    ),
                    currentShowAirtime
                )
            )
        }
    }

    /**
     * Empty string when there is no current show or it has no airtime.
     */
    val currentShowAirtime: String
        get() {
            currentShow?.let {
                it.airtime?.let { time ->
                    return time.toContentDescriptionString()
                }
            }
            return ""
        }

    /**
     * Clears only the texts and currentShow; the image is kept.
     */
    private fun setupEmptyState() {
        val appName = context.getString(R.string.app_name)
        showTitleTextView.text =
            context.getString(R.string.radio_simulcast_widget_empty_state_title, appName)
        showAnchorTextView.text = ""
        showTimeTextView.text = ""
        currentShow = null
    }

    /**
     * Recomputed on every read from the widget height minus the fixed margins and the measured
     * play button. Hiding the anchor or time view therefore enlarges the budget, and the value is
     * only meaningful after the play card has been measured.
     */
    private val availableHeight: Int
        get() = (UiUtils.getDimensPx(R.dimen.RADIO_WIDGET_HEIGHT) -
            UiUtils.getDimensPx(R.dimen.RADIO_WIDGET_INFO_TOP_MARGIN) -
            (if (showAnchorTextView.visibility == View.VISIBLE) UiUtils.getDimensPx(R.dimen.RADIO_WIDGET_SHOW_ANCHOR_TOP_MARGIN) else 0) -
            (if (showTimeTextView.visibility == View.VISIBLE) UiUtils.getDimensPx(R.dimen.RADIO_WIDGET_SHOW_TIME_TOP_MARGIN) else 0) -
            UiUtils.getDimensPx(R.dimen.RADIO_WIDGET_PLAY_TOP_MARGIN) -
            showPlayCardView.measuredHeight -
            UiUtils.getDimensPx(R.dimen.RADIO_WIDGET_PLAY_BOTTOM_MARGIN))

    /**
     * Reverses each onMeasure fallback (line limit, ellipsis, image visibility, constraints) so
     * the next measure starts from the full layout.
     */
    private fun restoreFullLayout() {
        showAnchorTextView.maxLines = defaultAnchorMaxLines
        showAnchorTextView.ellipsize = defaultAnchorEllipsize
        anchorImageView.visibility = defaultAnchorImageVisibility
        defaultConstraintSet.applyTo(mainLayout)
        showAnchorTextView.makeVisibleIfNecessary()
        showTimeTextView.makeVisibleIfNecessary()
    }

    /**
     * Empty text becomes INVISIBLE, which keeps the view's slot in the layout; since it is not
     * VISIBLE, availableHeight does not count its top margin.
     */
    private fun TextView.makeVisibleIfNecessary() {
        val newVisibility =
            if (this.text.isEmpty()) View.INVISIBLE else View.VISIBLE
        this.visibility = newVisibility
    }
}
