/*
 * Card used as a tab's custom view, created through from by inflating view_weather_tab. Its child
 * views are looked up in onFinishInflate, so bind and updateColor may only run after inflation has
 * finished, which from ensures. bind sets the city title and spoken description and hides the
 * location icon for other locations. updateColor switches the card, text and icon between selected
 * and unselected colours.
 */
package de.cyvonor.swr3.content.weather.view.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast

class WeatherTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs) {

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var titleTextView: AppCompatTextView
    private lateinit var currentLocationIconImageView: AppCompatImageView

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): WeatherTabView {
            // With attachToRoot false, inflate returns the layout root itself; the cast throws if
            // that root is not a WeatherTabView.
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_weather_tab, parent, false) as WeatherTabView
            return inflatedView
        }
    }

    /**
     * Called once the children are inflated, so the lateinit fields exist from here on; accessing
     * them earlier throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        rootLayout = findViewById(R.id.weather_tab_root_layout)
        titleTextView = findViewById(R.id.tab_view_title_text_view)
        currentLocationIconImageView = findViewById(R.id.weather_tab_icon)
    }


    /**
     * Binds the model to the view.
     */
    fun bind(geoWrappedForecast: GeoWrappedForecast) {
        if (!geoWrappedForecast.isCurrentLocation) {
            removeCurrentLocationIcon()
        }

        titleTextView.text = geoWrappedForecast.geoPosition.city

        // accessibility
        val city = geoWrappedForecast.geoPosition.city
        // Without a city the content description is left unchanged.
        if (city != null) {
            val list = ArrayList<String>()
            list.add(city)
            list.add("Taste")
            list.add("Doppeltippen, um zu öffnen")
            contentDescription = ContentDescriptionUtils.buildContentDescription(list)
        }
    }

    /**
     * Selected tabs get a white card with black text and icon; unselected tabs get a transparent
     * card with white text and icon. setColorFilter tints the icon to match the text.
     */
    fun updateColor(isSelected: Boolean) {
        setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.white_500 else android.R.color.transparent
            )
        )

        val textAndIconColor = ContextCompat.getColor(
            context,
            if (isSelected) R.color.black_500 else R.color.white_500
        )

        titleTextView.setTextColor(textAndIconColor)
        currentLocationIconImageView.setColorFilter(textAndIconColor)
    }

    private fun removeCurrentLocationIcon() {
        currentLocationIconImageView.visibility = View.GONE

        // move the title text to the start of the layout
        val set = ConstraintSet()
        set.clone(rootLayout)
        set.apply {
            // Connects the title's start to the root's start with zero margin, taking the place
            // left by the hidden icon.
            connect(R.id.tab_view_title_text_view, ConstraintSet.START, R.id.weather_tab_root_layout, ConstraintSet.START, 0)
            applyTo(rootLayout)
        }
    }
}
