package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.player.meta.ybrid.BasicCall;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * The track or liked song passed in goes back to the callback along with the result.
 */
public interface SimpleLikeCall<T> extends BasicCall {
    SimpleLikeCall<T> enqueue(LikeApiCallback<T> likeApiCallback);

    SimpleLikeCall<T> enqueue(LikeApiCallback<T> likeApiCallback, Track track);

    SimpleLikeCall<T> enqueue(LikeApiCallback<T> likeApiCallback, LikedSongItem item);
}
