/*
 * Keeps one pending entry per liked Track, sends the like through LikeApi with itself as the
 * callback, and when the answer arrives looks the track up again to notify the caller's
 * LikeCallback and remove the entry.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.download.LikeCallback;
import de.cyvonor.swr3.tracks.data.Track;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

@Singleton
public class LikeRepository implements SimpleLikeCallback<LikeApiResponse> {

    /**
     * Keyed by Track through equals and hashCode; liking the same track again before the first
     * reply replaces its entry, so the first reply consumes the newer callbacks and the second
     * only logs a warning.
     */
    private Map<Track, LikeQueueItem> likeQueue = new HashMap<>();
    private LikeApi likeApi;

    @Inject
    public LikeRepository(LikeApi api) {
        likeApi = api;
    }

    public void likeTrack(Track mediaItem, LikeSource source, LikeCallback likeCallback, Function0<Unit> loadingCallback) {
        LikeBody likeBody = new LikeBody(mediaItem, source);
        // The entry is stored before the request is sent so it is in place whenever the reply
        // arrives.
        likeQueue.put(mediaItem, new LikeQueueItem(likeCallback, loadingCallback));
        likeApi.likeTrack(mediaItem, likeBody, this);
    }

    @Override
    public void onData(LikeApiResponse data, Track refMdId) {
        if (likeQueue.size() > 0) {
            LikeQueueItem item = likeQueue.get(refMdId);
            if (item != null) {
                likeQueue.remove(refMdId);
                item.getLikeCallback().onLikeSuccess(refMdId, data.getLikeData());
            } else {
                Timber.w("No callback for refMdId %s found", refMdId);
            }
        } else {
            Timber.w("Empty likeQueue when onData is called!");
        }
    }

    @Override
    public void onError(Error error, Track refMediaId, LikeResponseCode responseCode, String message) {
        LikeQueueItem item = likeQueue.get(refMediaId);
        if (item != null) {
            likeQueue.remove(refMediaId);
            item.getLikeCallback().onLikeFailed(refMediaId, responseCode);
            // The loading callback runs only on this error path; onData calls just the like
            // callback.
            item.getLoadingCallback().invoke();
        } else {
            Timber.w("No callback for refMdId %s found", refMediaId);
        }
    }
}
