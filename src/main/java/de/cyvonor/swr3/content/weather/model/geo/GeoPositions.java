package de.cyvonor.swr3.content.weather.model.geo;

import java.util.ArrayList;

/**
 * The places found for one search, best match first.
 */
public class GeoPositions extends ArrayList<GeoPosition> {

    public GeoPositions() {
    }
}
