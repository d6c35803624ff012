package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.download.persistence.LikedSongItem;

/**
 * Dislike results carry the liked song the request was sent for, or null when several ids were
 * removed at once.
 */
public interface SimpleDislikeCallback<T> extends LikeApiCallback<T> {
    void onData(T data, LikedSongItem item);

    void onError(Error error, LikedSongItem item, LikeResponseCode responseCode, String message);
}
