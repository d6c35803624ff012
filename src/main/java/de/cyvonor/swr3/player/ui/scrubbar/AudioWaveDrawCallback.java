package de.cyvonor.swr3.player.ui.scrubbar;

/**
 * Called by an audio wave view after it has drawn a frame.
 */
public interface AudioWaveDrawCallback {
    void onAudioWaveDraw();
}
