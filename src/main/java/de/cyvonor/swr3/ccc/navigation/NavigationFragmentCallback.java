package de.cyvonor.swr3.ccc.navigation;

import androidx.annotation.Nullable;

/**
 * Lets a screen inside the overlay change the overlay's background and header shadow.
 */
public interface NavigationFragmentCallback {

    /**
     * Shows the weather background for weatherRef. time and timeOfDay bound the daytime (e.g.
     * sunrise and sunset in ms); null means the default day window.
     */
    void onWeatherDataChanged(int weatherRef, @Nullable Long time, @Nullable Long timeOfDay);

    void disableBackground();

    void disableShadow();
}
