package de.cyvonor.swr3.download;

import de.cyvonor.swr3.download.api.LikeData;
import de.cyvonor.swr3.download.api.LikeResponseCode;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * Result of one like request, with the track it was sent for.
 */
public interface LikeCallback {
    void onLikeSuccess(Track track, LikeData likeData);

    void onLikeFailed(Track track, LikeResponseCode responseCode);
}
