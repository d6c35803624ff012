package de.cyvonor.swr3.tabbar;

/**
 * Told by a tab view whenever it shrinks its title to fit, with the new size in sp.
 */
public interface FontSizeChangedCallback {

    void onFontSizeChanged(float fontSize);
}
