package de.cyvonor.swr3.ccc.utils;

/**
 * The degraded networks that test mode's HTTP clients imitate (see OkHttp).
 */
public enum NetworkQualityMode {
    LONG_DELAYS,
    QUICK_TIMEOUTS,
    RANDOM_OFFLINE
}
