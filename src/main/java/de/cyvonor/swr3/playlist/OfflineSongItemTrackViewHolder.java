/*
 * Shows one liked track. bind looks up the entry's track by refMdId in the like handler. If it
 * finds a liked record, it fills title, subtitle, cover and like icon from that record and ties
 * the play button and playing indicator to the player. The loading-state and liked-list observers
 * are registered once per lifecycle owner, tracked in observedOwner, so rebinding under the same
 * owner adds no more observers. When no liked record exists, bind leaves the views as they were.
 */
package de.cyvonor.swr3.playlist;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.api.LikeSource;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.OnDemandItemObserveHelper;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.player.ui.LikeView;
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView;

import java.util.List;

public class OfflineSongItemTrackViewHolder extends OfflineSongItemBaseViewHolder {

    private PlayingIndicatorView playingIndicator;
    private ContentImageView coverIV;
    private LikeView likeView;
    private TextView info;
    private TextView title;
    private TextView subtitle;
    private PlaybackCommandView play;
    /**
     * Owner that the loading and liked-list observers were registered with. It is null until the
     * first bind that finds a liked track.
     */
    private LifecycleOwner observedOwner;
    /**
     * Helper of the current binding. It is kept so it can be detached when the holder is bound to
     * another item.
     */
    private OnDemandItemObserveHelper observeHelper;

    public OfflineSongItemTrackViewHolder(View itemView) {
        super(itemView);

        playingIndicator = itemView.findViewById(R.id.item_playlist_playingindicator);
        coverIV = itemView.findViewById(R.id.item_playlist_cover);
        likeView = itemView.findViewById(R.id.item_playlist_like_icon);
        info = itemView.findViewById(R.id.item_playlist_info);
        title = itemView.findViewById(R.id.item_playlist_title);
        subtitle = itemView.findViewById(R.id.item_playlist_subtitle);
        play = itemView.findViewById(R.id.item_playlist_play);

    }

    @Override
    public void bind(ContentEntryTrack item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {
        // Dereferences getContentTrack without a check; OfflineSongItem routes only TRACK entries
        // here.
        LikedSongItem liked = likeHandler.getLikedTrack(item.getContentTrack().getRefMdId());

        if( liked != null ) {
            // Ties the play button and playing indicator to player state for this item while the
            // owner lives, after the helper of the row's previous item is detached. The callback
            // does nothing.
            if (observeHelper != null) observeHelper.remove();
            observeHelper = new OnDemandItemObserveHelper(liked, playerHandler, play, playingIndicator, () -> {
            });
            observeHelper.observe(lifecycleOwner);

            // Liked tracks never show the info line.
            info.setVisibility(View.GONE);

            title.setText(liked.getLike().getTrack().getTitle());
            subtitle.setText(liked.getLike().getTrack().getSecondLine());
            // The cover is chosen by the track's refMdId, the same key used for the lookup above.
            coverIV.setCover(liked.getLike().getTrack().getRefMdId());
            if (observedOwner != lifecycleOwner) {
                // Lets the streaming micro player's loading flag drive the play button's loading
                // state. This observer is added only for an owner not seen before.
                playerHandler.getStreamingMicroPlayer().getIsLoading().observe(lifecycleOwner, (b) -> play.indicateLoading(b));
            }

            // The like icon is rebound on every call, while the observer below only tells it to
            // refresh when the liked list changes.
            likeView.bind( likeHandler, liked.getLike().getTrack(), LikeSource.USER);
            // observedOwner changes only here, after the check above, so on the first bind under a
            // new owner the loading and liked-list observers are added together.
            if (observedOwner != lifecycleOwner) {
                observedOwner = lifecycleOwner;
                likeHandler.getLikedTracksLiveData().observe(lifecycleOwner, onLikedSongsChanged());
            }
        }
    }



    /**
     * Each call makes a new observer that ignores the list contents and just tells likeView to
     * refresh.
     */
    private Observer<List<LikedSongItem>> onLikedSongsChanged() {
        return list -> {
            this.likeView.onLikedSongsChanged();
        };
    }

}
