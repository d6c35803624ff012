package de.cyvonor.swr3.content.weather.view;

import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast;

import java.util.Collections;

/**
 * Adapter for the weather block: one card per location. Its only item type is
 * WeatherContentItem.
 */
public class WeatherListContentAdapter extends BaseAdapter<GeoWrappedForecast> {

    public WeatherListContentAdapter() {
        super(GeoWrappedForecast.Companion.getDIFF_CALLBACK(),
                Collections.singletonList(
                        new WeatherContentItem()
                )
        );
    }
}
