package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * Like results carry the track the request was sent for.
 */
public interface SimpleLikeCallback<T> extends LikeApiCallback<T> {
    void onData(T data, Track track);

    void onError(Error error, Track track, LikeResponseCode responseCode, String message);
}
