package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.download.DislikeCallback;
import de.cyvonor.swr3.download.persistence.LikedSongItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

@Singleton
public class DislikeRepository implements SimpleDislikeCallback<LikeApiResponse> {

    /**
     * Holds pending dislikes keyed by like id. Disliking the same song again before the answer
     * replaces the earlier entry, and only the latest callbacks run.
     */
    private Map<Long, DislikeQueueItem> dislikeQueue = new HashMap<>();
    /**
     * Set while depublished tracks are being removed. Their answer comes back without an item.
     */
    private DislikeCallback depublishCallback;
    private LikeApi likeApi;

    @Inject
    public DislikeRepository(LikeApi api) {
        likeApi = api;
    }

    public void dislikeTrack(LikedSongItem item, DislikeCallback dislikeCallback, Function0<Unit> loadingCallback) {
        // The entry must be stored before the request goes out, because the response handlers look
        // it up by this id.
        dislikeQueue.put(item.getId(), new DislikeQueueItem(dislikeCallback, loadingCallback));
        likeApi.dislikeTrack(item, this);
    }

    /**
     * Removes all depublished likes in one request. The ids go to the server comma separated.
     */
    public void dislikeTracks(List<LikedSongItem> depublished, DislikeCallback dislikeCallback) {
        StringBuilder ids = new StringBuilder();
        for (LikedSongItem item : depublished) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.getId());
        }
        depublishCallback = dislikeCallback;
        likeApi.depublishTracks(ids.toString(), this);
    }

    /**
     * A null item is the answer to dislikeTracks. Its callback gets nulls, which mark the depublish
     * as done.
     */
    @Override
    public void onData(LikeApiResponse data, LikedSongItem item) {
        if (item == null) {
            finishDepublish();
            return;
        }
        DislikeQueueItem queueItem = dislikeQueue.remove(item.getId());
        if (queueItem != null) {
            queueItem.dislikeCallback.onDislikeSuccess(data.getLikeData(), item);
        } else {
            Timber.w("No callback for like id %s found", item.getId());
        }
    }

    /**
     * On failure the entry is removed, then both the dislike callback and the loading callback run.
     * A failed depublish is only logged: the tracks are already gone locally, so the waiting
     * screen is released all the same.
     */
    @Override
    public void onError(Error error, LikedSongItem item, LikeResponseCode responseCode, String message) {
        if (item == null) {
            Timber.w("Depublish failed - %s", responseCode);
            finishDepublish();
            return;
        }
        DislikeQueueItem queueItem = dislikeQueue.remove(item.getId());
        if (queueItem != null) {
            queueItem.dislikeCallback.onDislikeFailed(item.getLike().getTrack());
            queueItem.loadingCallback.invoke();
        } else {
            Timber.w("No callback for like id %s found", item.getId());
        }
    }

    private void finishDepublish() {
        if (depublishCallback != null) {
            DislikeCallback callback = depublishCallback;
            depublishCallback = null;
            callback.onDislikeSuccess(null, null);
        } else {
            Timber.w("No depublish callback found");
        }
    }

    private static class DislikeQueueItem {
        private final DislikeCallback dislikeCallback;
        private final Function0<Unit> loadingCallback;

        DislikeQueueItem(DislikeCallback dislikeCallback, Function0<Unit> loadingCallback) {
            this.dislikeCallback = dislikeCallback;
            this.loadingCallback = loadingCallback;
        }
    }
}
