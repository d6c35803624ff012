/*
 * Provides a card-shaped tab that is inflated from a layout. After inflation it finds its title
 * view, shows a string resource as its title, and switches its background between white and
 * transparent to mark whether it is selected.
 */
package de.cyvonor.swr3.content.traffic.view.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import de.cyvonor.swr3.app_implementation.common.R

class CustomTabView(context: Context, attrs: AttributeSet?)
    : CardView(context, attrs) {

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): CustomTabView {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false, so the caller decides where the view goes, for example as a
            // tab's custom view.
            return inflater.inflate(R.layout.view_traffic_tab, parent, false) as CustomTabView
        }
    }

    /**
     * This view is set in onFinishInflate, so calling bind before inflation finishes would throw.
     */
    private lateinit var titleTextView: AppCompatTextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleTextView = findViewById(R.id.tab_view_title_text_view)
    }

    /**
     * text is a string resource id, not literal text.
     */
    fun bind(text: Int) {
        titleTextView.text = context.getString(text)
    }

    /**
     * A selected tab gets a white background and any other tab is transparent.
     */
    fun updateColor(isSelected: Boolean) {
        setCardBackgroundColor(ContextCompat.getColor(context, if (isSelected) {
            R.color.white_500
        } else {
            android.R.color.transparent
        }))
    }
}
