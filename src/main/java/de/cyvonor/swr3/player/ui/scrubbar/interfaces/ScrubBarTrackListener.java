package de.cyvonor.swr3.player.ui.scrubbar.interfaces;

import de.cyvonor.swr3.tracks.data.Track;

/**
 * Receives the track the user has scrolled to on the scrub bar.
 */
public interface ScrubBarTrackListener {
    void receiveNewScrubBarTrack(Track track);
}
