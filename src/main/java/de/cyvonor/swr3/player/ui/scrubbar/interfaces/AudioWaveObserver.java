package de.cyvonor.swr3.player.ui.scrubbar.interfaces;

import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignalTrack;
import de.cyvonor.swr3.tracks.data.ScheduleNow;

/**
 * Observes the audio wave: its activation by the user and the track and show scrolled to.
 */
public interface AudioWaveObserver {
    void onActiveChanged(boolean active);

    /**
     * Either value is null when no track or show lies in the scrolled time frame.
     */
    void onTracksScrolled(AudioSignalTrack scrolledTrack, ScheduleNow scrolledShow);
}
