// Stand-in for com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener: ExoPlayer's
// cast extension is not served for 2.14.2.
package com.google.android.exoplayer2.ext.cast;

/**
 * Told when a Cast session becomes available or goes away.
 */
public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
