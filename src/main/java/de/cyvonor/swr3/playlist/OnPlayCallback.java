package de.cyvonor.swr3.playlist;

/**
 * Told when a row started playback.
 */
public interface OnPlayCallback {
    void onPlay();
}
