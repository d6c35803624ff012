/*
 * Turns like, unlike and bulk-removal requests into LikeService calls tagged with the stored app
 * ID, wraps each Retrofit call in a LikeCall and enqueues it with the caller's callback plus the
 * track or item the result belongs to. Every method first checks AppRegisterStorage and issues no
 * request when the app is not registered.
 */
package de.cyvonor.swr3.download.api;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.tracks.data.Track;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LikeApi {

    private LikeService likeService;
    private AppRegisterStorage appRegisterStorage;

    @Inject
    LikeApi(AppRegisterStorage appRegisterStorage, SwrServiceProvider swrServiceProvider) {
        // The service is fetched once at construction and reused for every request.
        likeService = swrServiceProvider.getLikeService();
        this.appRegisterStorage = appRegisterStorage;
    }

    public void likeTrack(Track track, LikeBody likeBody, SimpleLikeCallback<LikeApiResponse> likeApiCallback) {
        if (appRegisterStorage.isNotRegistered()) {
            //TODO Error (register failed)
            return;
        }
        // Passing the track lets LikeCall hand it back in onData or onError, so the caller can
        // tell which of several pending likes finished.
        new LikeCall(likeService.likeTrack(appRegisterStorage.getAppId(), likeBody)).enqueue(likeApiCallback, track);
    }

    public void dislikeTrack(LikedSongItem item, SimpleDislikeCallback<LikeApiResponse> likeApiCallback) {
        if (appRegisterStorage.isNotRegistered()) {
            //TODO Error (register failed)
            return;
        }
        new LikeCall(likeService.dislikeTrack(appRegisterStorage.getAppId(), item.getId())).enqueue(likeApiCallback, item);
    }

    public void depublishTracks(String ids, SimpleDislikeCallback<LikeApiResponse> likeApiCallback) {
        if (appRegisterStorage.isNotRegistered()) {
            //TODO Error (register failed)
            return;
        }

        new LikeCall(likeService.dislikeTracks(appRegisterStorage.getAppId(), ids)).enqueue(likeApiCallback);
    }
}
