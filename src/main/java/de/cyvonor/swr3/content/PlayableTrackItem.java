package de.cyvonor.swr3.content;

import de.cyvonor.swr3.download.persistence.LikedTrack;

/**
 * Liked tracks that can be played by the TRACK player. The liked track carries the track itself
 * and the like data with its id and duration.
 */
public interface PlayableTrackItem extends AudioItem {

    LikedTrack getLikedTrack();
}
