/*
 * Text view that limits how far the system font scale can enlarge its text, and trims the text
 * with a trailing ellipsis to the lines that fit a fixed height. The constructor sets the size
 * once from the styled growth limit, and onMeasure uses a first measuring pass to choose maxLines.
 */
package de.cyvonor.android

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.utils.DeviceUtils

class AccessibilityTextView : AppCompatTextView {

    companion object {
        const val FALLBACK_GROWTH_PERCENTAGE = 1.0f
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.AccessibilityTextView, 0, 0).let {
            val maxFontSizeGrowthPercentage = it.getFloat(R.styleable.AccessibilityTextView_maxFontSizeGrowthPercentage, FALLBACK_GROWTH_PERCENTAGE)
            it.recycle()
            // defaultFontSize is in scaledDensityPixel(sp)
            val defaultFontSize = textSize / resources.displayMetrics.scaledDensity
            // Example: 32 px at scaled density 2 is 16 sp; with growth 1.5 and font scale 2,
            // min(24, 32) gives 24.
            val newFontSize = minOf(defaultFontSize * maxFontSizeGrowthPercentage, defaultFontSize * DeviceUtils.getFontScale())
            // Set in dip, which the system font scale does not multiply, so the cap computed above
            // stays final.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, newFontSize)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // if layout height is wrap_content do nothing
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return
        } else {
            maxLines = calcMaxLines()
            ellipsize = TextUtils.TruncateAt.END
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Calculates maximum amount of lines that will fit in the measured height
     */
    private fun calcMaxLines(): Int {
        var lineCount = lineCount
        // Drops lines until they fit, never going below one; for example, line height 20, 5 lines
        // and height 70 give 3.
        while (lineHeight * lineCount > measuredHeight && lineCount > 1) {
            lineCount--
        }
        return lineCount
    }
}
