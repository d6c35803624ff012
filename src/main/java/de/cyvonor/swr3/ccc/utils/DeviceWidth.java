package de.cyvonor.swr3.ccc.utils;

/**
 * Width class of the screen, which picks phone or tablet layouts.
 */
public enum DeviceWidth {
    PHONE_WIDTH,
    TABLET_BIG_WIDTH
}
