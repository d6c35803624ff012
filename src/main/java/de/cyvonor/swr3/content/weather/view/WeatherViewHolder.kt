/*
 * Fills a weather card from a GeoWrappedForecast, reusing one view holder for many items. It loads
 * the background, shows or hides the current-location icon, fills the city, condition, temperature
 * and rain chance, sets a click that opens the weather overview overlay, and builds the spoken
 * description. The shared state is defaultConstraints, taken from the inflated layout. It is
 * restored for current-location items because removeCurrentLocationIcon rewrites rootLayout's
 * constraints, and a recycled holder must undo that change.
 */
package de.cyvonor.swr3.content.weather.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.structure.BaseViewHolder
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.download.DownloadHandler
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.register.ImageLoader

class WeatherViewHolder(itemView: View) : BaseViewHolder<GeoWrappedForecast>(itemView) {

  private val rootLayout: ConstraintLayout = itemView
      .findViewById(R.id.weather_root_layout)

  /**
   * Runs after rootLayout is initialised, so it snapshots the layout's constraints exactly as
   * inflated, before any bind has changed them.
   */
  private val defaultConstraints: ConstraintSet = ConstraintSet().apply { clone(rootLayout) }

  private val backgroundImageView: ImageView = itemView
      .findViewById(R.id.weather_background_image_view)

  private val currentLocationIconImageView: ImageView = itemView
      .findViewById(R.id.weather_current_location_icon_image_view)

  private val locationTextView: TextView = itemView
      .findViewById(R.id.weather_location_text_view)

  private val infoTextView: TextView = itemView
      .findViewById(R.id.weather_info_text_view)

  private val temperatureTextView: TextView = itemView
      .findViewById(R.id.weather_temperature_text_view)

  private val rainPercentageTextView: TextView = itemView
      .findViewById(R.id.weather_rain_percentage_text_view)

  override fun bind(
      item: GeoWrappedForecast,
      listener: NavigationDelegate,
      lifecycleOwner: LifecycleOwner,
      playerHandler: PlayerHandler,
      downloadHandler: DownloadHandler,
      likeHandler: LikeHandler,
      contentBlock: ContentBlock
  ) {
    // Without current conditions the values that depend on them are left empty.

    val currentWeather = item.forecast.currents?.currentWeather
    // Read from the forecast itself rather than from currents, so it can be present or null
    // independently of currentWeather.
    val currentChanceOfRain = item.forecast.currentChanceOfRain

    item.forecast.currentBackground?.let {
      // Sunrise and sunset are null when there is no current weather; they are passed together
      // with the current time.
      ImageLoader.loadWeatherBackgroundByRefInto(
          backgroundImageView,
          it,
          currentWeather?.sunriseTimeStampInMs,
          currentWeather?.sunsetTimeStampInMs,
          System.currentTimeMillis()
      )
    } ?: backgroundImageView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.debug_blue))

    // The icon is hidden for other locations and shown again with the original constraints otherwise.
    if (!item.isCurrentLocation) {
      // Changes the constraints, which is why the other branch must restore defaultConstraints
      // when this holder is later bound to a current-location item.
      removeCurrentLocationIcon()
    } else {
      currentLocationIconImageView.visibility = View.VISIBLE
      defaultConstraints.applyTo(rootLayout)
    }

    locationTextView.text = item.geoPosition.city

    // capitalize uppercases only the first character, for example "sonnig" becomes "Sonnig"; a
    // null condition leaves the text null.
    infoTextView.text = currentWeather?.condition?.capitalize()

    temperatureTextView.text = currentWeather?.temperature?.toString()

    rainPercentageTextView.text =
        itemView.context.getString(R.string.weather_rain_percentage, currentChanceOfRain)

    // The listener is replaced on every bind, so it always refers to the item most recently bound
    // and passes it as the single SubContent.
    itemView.setOnClickListener {
      listener.onShowOverlayRequest(
          OverlayNavigationItem.WEATHER_OVERVIEW,
          adapterPosition,
          *arrayOf<SubContent>(item)
      )
    }

    // accessibility
    val list = mutableListOf(item.geoPosition.city)
    if (currentWeather != null) {
      // The value is spoken in German, for example 12 becomes "12 Grad".
      list.add(currentWeather.temperature.toString() + " Grad")
    }
    if (currentChanceOfRain != null) {
      // The doubled %% prints a literal percent sign, so a chance of 30 gives
      // "Regenwahrscheinlichkeit von 30 %".
      list.add(String.format("Regenwahrscheinlichkeit von %s %%", currentChanceOfRain))
    }
    list.add("Taste")
    list.add("Doppeltippen, um Detailseite zu öffnen")
    // Focusing the whole card lets a screen reader read the combined description as one element.
    itemView.isFocusable = true
    itemView.contentDescription = ContentDescriptionUtils.buildContentDescription(list)
  }

  private fun removeCurrentLocationIcon() {
    currentLocationIconImageView.visibility = View.GONE

    // align the location text with the start of the info text
    val set = ConstraintSet()
    // Cloning the current state keeps every other constraint, so only the location text's start
    // edge moves to the info text's start, with no margin.
    set.clone(rootLayout)
    set.apply {
      connect(R.id.weather_location_text_view, ConstraintSet.START, R.id.weather_info_text_view, ConstraintSet.START, 0)
      applyTo(rootLayout)
    }
  }
}
