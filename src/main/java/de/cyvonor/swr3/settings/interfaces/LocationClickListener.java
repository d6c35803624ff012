package de.cyvonor.swr3.settings.interfaces;

import de.cyvonor.swr3.content.weather.model.geo.GeoPosition;

/**
 * Receives the location picked from a search result list.
 */
public interface LocationClickListener {
    void onLocationClick(GeoPosition location);
}
