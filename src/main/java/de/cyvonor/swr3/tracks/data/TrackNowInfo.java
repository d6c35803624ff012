/*
 * Publishes the currently airing Track as LiveData, seeded with an empty Track so observers never
 * receive null. It is updated from each MetaApiResponse that carries a trackNow.
 */
package de.cyvonor.swr3.tracks.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.player.meta.Meta;
import de.cyvonor.swr3.player.meta.MetaApiResponse;

import timber.log.Timber;

public class TrackNowInfo {

    private final MediatorLiveData<Track> trackNow = new MediatorLiveData<>();

    public TrackNowInfo() {
        ApiTier.T4_TARGETS.log(this);
        trackNow.setValue(new Track());
    }

    public void updateFrom(@NonNull MetaApiResponse metaApiResponse) {
        if (metaApiResponse.data == null) {
            return;
        }
        Meta meta = metaApiResponse.data.meta;
        if (meta == null) {
            Timber.e("No meta, check response: %s", metaApiResponse);
            return;
        }
        Track t = meta.trackNow;
        if (t != null) {
            Timber.i(false, "trackNow: %s", t);
            // LiveData.setValue must run on the main thread, so updateFrom has to be called there
            // as well.
            trackNow.setValue(t);
        } else {
            // The previously published track stays in place.
            Timber.w("meta.trackNow is NULL");
        }

    }

    public LiveData<Track> getTrackNow() {
        return trackNow;
    }

}
