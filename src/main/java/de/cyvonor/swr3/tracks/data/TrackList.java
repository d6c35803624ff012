/*
 * Holds the current playlist as an ArrayList of Track. It is replaced wholesale from each
 * MetaApiResponse whose meta carries a track list; a response without data, meta or list keeps the
 * previous contents.
 */
package de.cyvonor.swr3.tracks.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyvonor.swr3.ccc.api.ApiTier;
import de.cyvonor.swr3.player.meta.Meta;
import de.cyvonor.swr3.player.meta.MetaApiResponse;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TrackList extends ArrayList<Track> implements List<Track> {

    public TrackList() {
        ApiTier.T4_TARGETS.log(this);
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
        updateFrom(meta.trackList);
    }

    private void updateFrom(@Nullable List<Track> pMeta) {
        if (pMeta != null) {
            // Clearing before adding replaces the contents rather than appending, so an empty list
            // in the response empties this one.
            clear();
            addAll(pMeta);
        } else {
            Timber.e("updateFrom() | NULL track list in response");
        }
    }

    public Track getMostRecentNews() {
        // Returns the first News entry in list order, or null if there is none.
        for (Track track : this) {
            if (track.getType().getTypeValue() == TrackType.TrackTypeValue.News) {
                return track;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "TrackList.size() == " + size();
    }
}
