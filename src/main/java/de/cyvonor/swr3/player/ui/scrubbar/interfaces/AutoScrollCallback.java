package de.cyvonor.swr3.player.ui.scrubbar.interfaces;

/**
 * Called on every auto-scroll tick of the content wave, so the host can follow the player position.
 */
public interface AutoScrollCallback {
    void onContentWaveAutoScroll();
}
