/*
 * Pairs a forecast with the place it belongs to so it can sit in a content list as weather
 * sub-content. Equality and the list diff callback decide when two such items count as the same
 * entry or as unchanged content.
 */
package de.cyvonor.swr3.content.weather.model.weather

import androidx.recyclerview.widget.DiffUtil

import de.cyvonor.swr3.content.SubContentType
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.weather.model.geo.GeoPosition

data class GeoWrappedForecast(
    val geoPosition: GeoPosition,
    val forecast: ContentEntryForecast,
    val isCurrentLocation: Boolean = false
) : SubContent(
    System.currentTimeMillis(),
    SubContentType.WEATHER
) {
    companion object {
        val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<GeoWrappedForecast>() {

                override fun areItemsTheSame(
                    oldItem: GeoWrappedForecast,
                    newItem: GeoWrappedForecast
                ): Boolean {
                    // Identity comes from the inherited id rather than the place, so two entries
                    // for the same place with different ids count as different items.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: GeoWrappedForecast,
                    newItem: GeoWrappedForecast
                ): Boolean {
                    // Unlike equals, this check leaves out isCurrentLocation, so a change in that
                    // flag alone does not mark the content as changed.
                    return oldItem.forecast == newItem.forecast &&
                            oldItem.geoPosition == newItem.geoPosition
                }
            }
    }

    override fun toString(): String {
        return "GeoWrappedForecast{ ${geoPosition.city} | $forecast | isCurrentLocation = $isCurrentLocation } "
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeoWrappedForecast

        if (geoPosition != other.geoPosition) return false
        if (forecast != other.forecast) return false
        return isCurrentLocation == other.isCurrentLocation
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + geoPosition.hashCode()
        result = 31 * result + forecast.hashCode()
        result = 31 * result + isCurrentLocation.hashCode()
        return result
    }
}
