/*
 * Binds one playlist overview row: it fills the text views, decides whether the play button and
 * like icon are visible, and connects the row to player and like state. Each bind detaches the
 * previous PlaylistItemObserverHelper before it may attach a new one, so a recycled holder
 * observes only its current track. A track gets a helper only when an entry in the given playlist
 * has the same refMdId, and that helper's callback sends a screen-tracking event. Liked-songs
 * changes reach the LikeView through one observer field that is reused across binds.
 */
package de.cyvonor.swr3.playlist;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.api.LikeSource;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.player.ui.LikeView;
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.data.TrackList;

import java.util.List;

import timber.log.Timber;

class PlaylistOverviewItemViewHolder extends RecyclerView.ViewHolder
{
    private final TextView info;
    private final TextView title;
    private final TextView subtitle;
    private final PlaybackCommandView play;
    private final LikeView likeView;
    public ContentImageView coverIV;
    private final PlayingIndicatorView playingIndicator;
    private PlaylistItemObserverHelper observerHelper;
    /**
     * This is built by the field initializer, which runs before the constructor assigns likeView.
     * The lambda reads likeView only when the LiveData fires, so it sees the assigned view.
     * Keeping a single instance lets bind remove and re-add the same observer.
     */
    private final Observer<List<LikedSongItem>> likedSongsObserver = onLikedSongsChanged();

    PlaylistOverviewItemViewHolder(final View view)
    {
        super(view);

        playingIndicator = view.findViewById(R.id.item_playlist_playingindicator);
        coverIV = view.findViewById(R.id.item_playlist_cover);
        likeView = view.findViewById(R.id.item_playlist_like_icon);

        info = view.findViewById(R.id.item_playlist_info);
        title = view.findViewById(R.id.item_playlist_title);
        subtitle = view.findViewById(R.id.item_playlist_subtitle);

        play = view.findViewById(R.id.item_playlist_play);
    }

    /**
     * The playlist is iterated, so it must not be null. getContentTrack() is dereferenced several
     * times without a check.
     */
    public void bind(final ContentEntryTrack contentEntryTrack, final LifecycleOwner lifecycleOwner, final PlayerHandler playerHandler, final LikeHandler likeHandler, TrackList playlist)
    {
        // Update info text
        info.setText(contentEntryTrack.getTrackInfo());
        // The info text is always grey in this row, and no live-state colouring is applied.
        info.setTextColor(ContextCompat.getColor(TboApplication.appContext, R.color.black_300));

        // Update title and subtitle
        title.setText(contentEntryTrack.getContentTrack().getTitle());
        subtitle.setText(contentEntryTrack.getContentTrack().getSecondLine());

        if (TboApplication.getInstance().getYbridFeature()) {
            // Play is shown for any info text except the "next" label, and a null info text hides
            // it too. For example, info equal to playlist_next gives INVISIBLE, which keeps the
            // button's layout space.
            if (contentEntryTrack.getTrackInfo() != null && !contentEntryTrack.getTrackInfo().equals(TboApplication.getAppContext().getString(R.string.playlist_next))) {
                play.setVisibility(View.VISIBLE);
            } else
            {
                play.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // GONE removes the button from the layout, while INVISIBLE above only hides it.
            play.setVisibility(View.GONE);
        }

        Track trackFromPlaylist = null;
        // The loop has no break, so when several entries share the refMdId the last one wins.
        // Entries with a null refMdId are skipped. A content track with a null refMdId matches
        // nothing, because equals(null) is false.
        for(Track playlistTrack : playlist)
            if(playlistTrack.getRefMdId() != null)
                if(playlistTrack.getRefMdId().equals(contentEntryTrack.getContentTrack().getRefMdId())) {
                    trackFromPlaylist = playlistTrack;
                }

        // A match overrides the visibility chosen above: the play button is shown even for the
        // "next" entry or with the feature off. Without a match, both the play button and the like
        // icon are hidden. The helper of the row's previous track is detached first.
        if (observerHelper != null) observerHelper.remove();
        if(trackFromPlaylist != null)
        {
            play.setVisibility(View.VISIBLE);
            likeView.setVisibility(View.VISIBLE);

            // The helper drives the play button and the playing indicator for this track. The
            // callback passed here records a "Playlist" screen view with the track title and
            // playlist id.
            observerHelper =
                new PlaylistItemObserverHelper(contentEntryTrack, playerHandler, play, playingIndicator, () ->
            {
                TboApplication.getTracking().trackScreen("Playlist", "", contentEntryTrack.getContentTrack().getTitle(), String.valueOf(contentEntryTrack.getContentTrack().getPlaylistId()), "Audio-Seite", 0L, null);
            },
            playlist);

            // Starts observing under lifecycleOwner, and the remove() call on the next bind
            // detaches it.
            observerHelper.observe(lifecycleOwner);
        }
        else {
            play.setVisibility(View.INVISIBLE);
            likeView.setVisibility(View.INVISIBLE);
        }

        // Likability has the last word on the like icon and overrides the match result above, so a
        // likable but unmatched track still shows it.
        if (contentEntryTrack.getContentTrack().getIsLikable())
        {
            likeView.setVisibility(View.VISIBLE);
            Timber.d(false, "bind() via bind LikeView");
            likeView.bind(likeHandler, contentEntryTrack.getContentTrack(), LikeSource.PLAYLIST);
            // Removing before observing keeps a single registration when the holder is rebound. It
            // also avoids LiveData rejecting the same observer added under a different lifecycle
            // owner.
            likeHandler.getLikedTracksLiveData().removeObserver(likedSongsObserver);
            likeHandler.getLikedTracksLiveData().observe(lifecycleOwner, likedSongsObserver);
        } else {
            likeView.setVisibility(View.INVISIBLE);
        }
    }

    private Observer<List<LikedSongItem>> onLikedSongsChanged()
    {
        return likedSongItems -> likeView.onLikedSongsChanged();
    }
}
