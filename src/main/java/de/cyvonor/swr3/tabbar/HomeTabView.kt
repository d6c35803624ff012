/*
 * A tab cell with an icon and a title, inflated from a layout; it finds both child views once
 * inflation finishes. bind then sets the icon, the text and a size callback. On each layout pass
 * the title font is lowered in 0.1 sp steps until the title fits beside the icon, and each new
 * size goes to the callback. The tab bar can then apply that size to every tab through setFont.
 * updateColor animates towards the primary colour when the tab is selected and jumps to the white
 * colour when it is not.
 */
package de.cyvonor.swr3.tabbar

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.utils.UiUtils

class HomeTabView : ConstraintLayout {

    private val animationDuration = 750L

    private lateinit var iconImageView: ImageView
    private lateinit var titleTextView: AppCompatTextView

    private var iconColorAnimation: ObjectAnimator? = null
    private var titleColorAnimation: ObjectAnimator? = null

    /**
     * Set by bind; onLayout reads it only when the title needs shrinking, and reading it before
     * bind would throw.
     */
    private lateinit var callback: FontSizeChangedCallback

    /**
     * The title's size in sp; onLayout lowers it and setFont overwrites it.
     */
    private var fontSize = 12f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        iconImageView = findViewById(R.id.tab_view_icon_image_view)
        titleTextView = findViewById(R.id.tab_view_title_text_view)
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // For example, a 200 px tab with a 48 px icon and an 8 px margin leaves 144 px, so a title
        // measured at 150 px starts the loop.
        val availableWidth = measuredWidth - iconImageView.width - UiUtils.getDimensPx(de.cyvonor.swr3.app_implementation.common.R.dimen.tab_bar_title_margin_start)
        // Shrink the title step by step until it fits next to the icon
        while (availableWidth < titleTextView.measuredWidth && fontSize > 0) {

            // Going from 12 to 11.5 takes five steps and so sends five callbacks.
            fontSize -= 0.1f
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            // Re-measures with an unspecified width, so measuredWidth becomes the natural width of
            // the text at the new size; without this the loop condition would never change.
            titleTextView.measure(0, MeasureSpec.makeMeasureSpec(titleTextView.height, MeasureSpec.EXACTLY))
            // When the tab bar is the callback, it calls setFont on every tab, including this one,
            // with the same value.
            callback.onFontSizeChanged(fontSize)
        }

    }

    fun bind(icon:Int, text:Int, callback: FontSizeChangedCallback) {
        iconImageView.setImageDrawable(ContextCompat.getDrawable(context, icon))
        titleTextView.text = context.getString(text)
        this.callback = callback
    }

    fun updateColor(isSelected: Boolean) {
        // Used as the start for both animations, so the icon also starts from the title's current
        // colour.
        val startColor = titleTextView.currentTextColor
        val targetColor = ContextCompat.getColor(context, if (isSelected) de.cyvonor.swr3.app_implementation.common.R.color.primary else de.cyvonor.swr3.app_implementation.common.R.color.white_500)

        if (!isSelected) {
            // Cancels running animations so they cannot overwrite the colour set directly below.
            titleColorAnimation?.cancel()
            iconColorAnimation?.cancel()

            iconImageView.setColorFilter(targetColor)
            titleTextView.setTextColor(targetColor)
            return
        }

        // Start Text Color Animation
        titleColorAnimation = ObjectAnimator.ofInt(titleTextView, "textColor", startColor, targetColor).apply {
            duration = animationDuration
            setEvaluator(ArgbEvaluator())
            start()
        }

        // Start Icon Color Animation
        iconColorAnimation = ObjectAnimator.ofInt(iconImageView, "colorFilter", startColor, targetColor).apply {
            duration = animationDuration
            setEvaluator(ArgbEvaluator())
            start()
        }
    }

    fun setFont(fontSize: Float) {
        // Stored so that the next onLayout continues shrinking from this size rather than from the
        // old one.
        this.fontSize = fontSize
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): HomeTabView {

            // Passes the parent only to get layout params, without attaching; the layout's root
            // must be a HomeTabView for the cast to succeed.
            return LayoutInflater.from(parent.context)
                .inflate(de.cyvonor.swr3.app_implementation.common.R.layout.view_home_tab, parent, false) as HomeTabView
        }
    }
}
