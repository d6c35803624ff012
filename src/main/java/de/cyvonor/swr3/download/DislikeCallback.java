package de.cyvonor.swr3.download;

import androidx.annotation.Nullable;

import de.cyvonor.swr3.download.api.LikeData;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * Result of a dislike. Both arguments of onDislikeSuccess are null when the request removed the
 * depublished tracks rather than a single liked song.
 */
public interface DislikeCallback {
    void onDislikeSuccess(@Nullable LikeData likeData, @Nullable LikedSongItem likedSongItem);

    void onDislikeFailed(Track track);
}
