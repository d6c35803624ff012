package de.cyvonor.swr3.download.api;

/**
 * Network a track was played over, as sent with a playback report.
 */
public enum NetworkConnectivity {
    MOBILE,
    WIFI
}
