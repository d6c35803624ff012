/*
 * Shows the boarding page where the user picks one of two states, BW or RP, and keeps the next
 * button inactive until a pick is made. bind tints the images and then sets click listeners on the
 * two frames. Each frame tap shows its own image and hides the other, changes the next-button
 * background, reports the state through stateClick, stores it in selectedState and re-tints the
 * check marks. The next button reads selectedState, so it does nothing until one frame has been
 * tapped.
 */
package de.cyvonor.swr3.entry.boarding

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R

/**
 * The three lambdas are how taps leave this holder: frame taps go to stateClick, and the next
 * button goes to nextClick or skipClick.
 */
class BoardingStateSelectionViewHolder(
        itemView: View,
        private val nextClick: () -> Unit,
        private val skipClick: () -> Unit,
        private val stateClick: (BoardingState) -> Unit
): BoardingViewHolder(itemView) {

    /**
     * bind never resets this, so the value carries over between bind calls. Null means nothing is
     * chosen yet: both checks stay black100 and the next button does nothing.
     */
    private var selectedState: BoardingState? = null

    private val imageALL = itemView.findViewById<ImageView>(R.id.item_state_boarding_all)

    private val imageBW = itemView.findViewById<ImageView>(R.id.item_state_boarding_bw)
    private val imageRP = itemView.findViewById<ImageView>(R.id.item_state_boarding_rp)
    private val checkBW = itemView.findViewById<ImageView>(R.id.item_state_boarding_check_bw)
    private val checkRP = itemView.findViewById<ImageView>(R.id.item_state_boarding_check_rp)
    private val frameBW = itemView.findViewById<FrameLayout>(R.id.item_state_boarding_frame_bw)
    private val frameRP = itemView.findViewById<FrameLayout>(R.id.item_state_boarding_frame_rp)

    private val nextButtonText =
            itemView.findViewById<TextView>(R.id.item_boarding_next_text)
    private val nextButton =
            itemView.findViewById<CardView>(R.id.item_boarding_state_next)
    private val nextButtonFrame =
            itemView.findViewById<FrameLayout>(R.id.item_boarding_state_next_frame)

    /**
     * The colours are resolved once per holder from the application context, and the listeners and
     * setCheckButton reuse these ints.
     */
    private val black100 = TboApplication.appContext.getColor(R.color.black_100)
    private val black500 = TboApplication.appContext.getColor(R.color.black_500)
    private val primary = TboApplication.appContext.getColor(R.color.primary)

    override fun bind(boardingItem: BoardingItem) {
        // For any other BoardingItem, the views and their listeners are left as they were.
        if (boardingItem is BoardingStateSelectionItem) {

            nextButtonText.setText(boardingItem.nextButtonText)

            imageALL.setColorFilter(PorterDuffColorFilter(black100, PorterDuff.Mode.SRC_IN))
            imageBW.setColorFilter(PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_IN))
            imageRP.setColorFilter(PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_IN))

            // Called during bind so the check marks match the current selectedState before any
            // tap.
            setCheckButton()

            frameBW.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    imageBW.visibility = View.VISIBLE
                    imageRP.visibility = View.GONE
                    nextButtonFrame.background =
                            ContextCompat.getDrawable(
                                    TboApplication.appContext, R.drawable.bg_boarding_next_button)
                    // stateClick gets the state as an argument before selectedState is assigned.
                    // setCheckButton has to run last because it reads the new value.
                    stateClick(BoardingState.BW)
                    selectedState = BoardingState.BW
                    setCheckButton()
                }
            })
            frameRP.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    imageRP.visibility = View.VISIBLE
                    imageBW.visibility = View.GONE
                    nextButtonFrame.background =
                            ContextCompat.getDrawable(
                                    TboApplication.appContext, R.drawable.bg_boarding_next_button)
                    stateClick(BoardingState.RP)
                    selectedState = BoardingState.RP
                    setCheckButton()
                }
            })
            nextButton.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    // If finishOnNext is true, the tap goes to skipClick instead of nextClick.
                    if (selectedState != null) {
                        if (boardingItem.finishOnNext) skipClick()
                        else nextClick()
                    }
                }
            })
        }
    }

    /**
     * Each check is tinted black500 when its state is selected and black100 otherwise. For
     * example, after an RP tap, checkRP is black500 and checkBW is black100.
     */
    private fun setCheckButton() {
        checkBW.setColorFilter(PorterDuffColorFilter(if (selectedState == BoardingState.BW) black500 else black100, PorterDuff.Mode.SRC_IN))
        checkRP.setColorFilter(PorterDuffColorFilter(if (selectedState == BoardingState.RP) black500 else black100, PorterDuff.Mode.SRC_IN))
    }

}
