/*
 * Fills a recycled info page from a BoardingInfoItem, turning its resource ids into text, image
 * and button labels. With no title, the title view is hidden and the image top margin drops to 0.
 * With no skip text, the skip button is hidden and the next button ends onboarding through
 * skipClick.
 */
package de.cyvonor.swr3.entry.boarding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import de.cyvonor.swr3.app_implementation.common.R

class BoardingInfoViewHolder(
    itemView: View,
    private val skipClick: () -> Unit,
    private val nextClick: () -> Unit,
) : BoardingViewHolder(itemView) {
    private val image = itemView.findViewById<ImageView>(R.id.item_boarding_image)
    private val title = itemView.findViewById<TextView>(R.id.item_boarding_title)
    private val text = itemView.findViewById<TextView>(R.id.item_boarding_text)
    private val buttonNext = itemView.findViewById<CardView>(R.id.item_boarding_next)
    private val buttonNextText = itemView.findViewById<TextView>(R.id.item_boarding_next_text)
    private val buttonSkip = itemView.findViewById<CardView>(R.id.item_boarding_skip)
    private val buttonSkipText = itemView.findViewById<TextView>(R.id.item_boarding_skip_text)
    /**
     * The layout's own top margin is captured once at creation, so a later bind can restore it
     * after an earlier bind set it to 0.
     */
    private val imageTopMargin = (image.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    override fun bind(boardingItem: BoardingItem) {
        // Any other item type leaves the views as the previous bind left them.
        if (boardingItem is BoardingInfoItem) {
            if (boardingItem.title == null) {
                // Both branches set visibility and margin, because a reused holder may keep a
                // state from an item with a different title.
                title.visibility = View.GONE
                (image.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            } else {
                title.visibility = View.VISIBLE
                (image.layoutParams as ViewGroup.MarginLayoutParams).topMargin = imageTopMargin
                title.setText(boardingItem.title)
            }

            text.setText(boardingItem.text)
            buttonNextText.setText(boardingItem.nextButtonText)

            // When skip text is present, skip calls skipClick and next calls nextClick.
            if (boardingItem.skipButtonText != null) {
                buttonSkipText.setText(boardingItem.skipButtonText)
                buttonSkip.visibility = View.VISIBLE
                buttonSkip.setOnClickListener {
                    skipClick()
                }
                buttonNext.setOnClickListener {
                    nextClick()
                }
            } else {
                // When skip text is absent, next ends onboarding the same way skip does.
                buttonSkip.visibility = View.GONE
                buttonNext.setOnClickListener {
                    skipClick()
                }
            }
            image.setImageDrawable(image.context.getDrawable(boardingItem.image))
        }
    }
}
