package de.cyvonor.swr3.content.weather.model.weather;

/**
 * The two weather locations of the app.
 */
public class Location {

    /**
     * MY_LOCATION is the first location (the stored place or the current position), OTHER_LOCATION
     * the optional second one.
     */
    public enum Type {
        MY_LOCATION,
        OTHER_LOCATION
    }
}
