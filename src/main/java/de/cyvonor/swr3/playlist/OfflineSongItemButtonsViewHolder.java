/*
 * Renders a button row that plays the liked tracks in the given OnDemandPlayMode, choosing icon
 * and label from that mode. bind subscribes tracksObserver to the like handler's live list of
 * liked tracks. The click listener then plays whatever list the observer last stored in
 * currentTracks.
 */
package de.cyvonor.swr3.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.OnDemandPlayMode;
import de.cyvonor.swr3.player.PlayerHandler;

import java.util.List;

public class OfflineSongItemButtonsViewHolder extends OfflineSongItemBaseViewHolder {

    private ImageView buttonIcon;
    private TextView buttonText;
    private CardView buttonView;

    /**
     * Latest list delivered to tracksObserver. It is null until LiveData first delivers a value.
     */
    private List<LikedSongItem> currentTracks;

    private OnDemandPlayMode mode;

    /**
     * Kept in a final field so the same observer instance can be removed and re-added on each
     * bind.
     */
    private final Observer<List<LikedSongItem>> tracksObserver = this::onTrackChanged;

    public OfflineSongItemButtonsViewHolder(View itemView, OnDemandPlayMode mode) {
        super(itemView);

        this.mode = mode;

        buttonIcon = itemView.findViewById(R.id.item_playlist_button_icon);
        buttonText = itemView.findViewById(R.id.item_playlist_button_text);
        buttonView = itemView.findViewById(R.id.item_playlist_buttons_play_all);
    }

    @Override
    public void bind(ContentEntryTrack item, NavigationDelegate navigationDelegate, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock block) {

        // LiveData throws if one observer is registered under two different owners, so it is
        // removed before observe. This also keeps a rebound holder from counting as a second
        // subscription.
        likeHandler.getLikedTracksLiveData().removeObserver(tracksObserver);
        likeHandler.getLikedTracksLiveData().observe(lifecycleOwner, tracksObserver);

        // ALL shows the play icon and the "all" title. Every other mode shows the skip icon and
        // the shuffle title.
        buttonIcon.setImageResource(this.mode == OnDemandPlayMode.ALL ? R.drawable.ic_play : R.drawable.ic_skip);
        buttonText.setText(TboApplication.getAppContext().getString(this.mode == OnDemandPlayMode.ALL ? R.string.ondemand_button_title_all : R.string.ondemand_button_title_shuffle ) );

        buttonView.setOnClickListener((v) -> {
            // Reads currentTracks when clicked, not when bound, so the list is the one most
            // recently delivered.
            playerHandler.playLikedTracks(this.currentTracks, mode );
        });

    }

    /**
     * Invoked by LiveData with each new liked list; it only stores the list.
     */
    private void onTrackChanged(List<LikedSongItem> list) {
        this.currentTracks = list;
    }
}
