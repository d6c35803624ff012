/*
 * Binds one playlist-track row: text, live colouring, cover, play-button visibility, playing
 * indicator, like icon and accessibility description. Each bind replaces the
 * PlaylistItemObserverHelper, so a recycled holder follows only its current track, and it reuses
 * one liked-songs observer. The content description is built last, from the stored
 * currentTrackItem and from the indicator's visibility at that moment.
 */
package de.cyvonor.swr3.playlist;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.api.LikeSource;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.player.ui.LikeView;
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistTrackItemViewHolder extends BaseViewHolder<ContentEntryTrack> {

    /**
     * This is set at the start of bind. updateItemContentDescription reads it, so that method must
     * run only after bind.
     */
    private ContentEntryTrack currentTrackItem;
    private TextView info;
    private TextView title;
    private TextView subtitle;
    private ContentImageView coverIV;
    private PlaybackCommandView play;
    private LikeView likeView;
    private PlayingIndicatorView playingIndicator;
    private PlaylistItemObserverHelper observerHelper;
    /**
     * This is built before the constructor body assigns likeView, but the lambda reads likeView
     * only when it fires. The single instance lets bind remove and re-add the same observer.
     */
    private final Observer<List<LikedSongItem>> likedSongsObserver = onLikedSongsChanged();

    public PlaylistTrackItemViewHolder(View itemView) {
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
    public void bind(final ContentEntryTrack contentEntryTrack, NavigationDelegate navigationDelegate,
                     LifecycleOwner owner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock contentBlock) {

        currentTrackItem = contentEntryTrack;

        // Update info text
        info.setText(contentEntryTrack.getTrackInfo());
        // The live label turns the info text to the secondary colour. Any other text, including
        // null, stays grey.
        if (contentEntryTrack.getTrackInfo() != null && contentEntryTrack.getTrackInfo().equals(TboApplication.getAppContext().getString(R.string.playlist_live))) {
            info.setTextColor(ContextCompat.getColor(TboApplication.appContext, R.color.secondary));
        } else {
            info.setTextColor(ContextCompat.getColor(TboApplication.appContext, R.color.black_300));
        }
        // Update title and subtitle
        title.setText(contentEntryTrack.getContentTrack().getTitle());
        subtitle.setText(contentEntryTrack.getContentTrack().getSecondLine());
        // The cover is looked up by the track's refMdId.
        coverIV.setCover(contentEntryTrack.getContentTrack().getRefMdId());

        if (TboApplication.getInstance().getYbridFeature()) {
            // The play button is hidden for the "next" label and for a null info text. With the
            // feature off, it is removed from the layout.
            if (contentEntryTrack.getTrackInfo() != null && !contentEntryTrack.getTrackInfo().equals(TboApplication.getAppContext().getString(R.string.playlist_next))) {
                play.setVisibility(View.VISIBLE);
            } else {
                play.setVisibility(View.INVISIBLE);
            }
        } else {
            play.setVisibility(View.GONE);
        }

        // Unlike the overview row, this row passes an empty action and no playlist. The helper of
        // the row's previous track is detached first.
        if (observerHelper != null) observerHelper.remove();
        // Unlike the overview row, a helper is created for every track here, with no playlist
        // match needed.
        observerHelper =
                new PlaylistItemObserverHelper(contentEntryTrack, playerHandler, play, playingIndicator, () -> {
                }, null);
        observerHelper.observe(owner);

        // The like icon is shown only for likable tracks and is hidden, but keeps its space,
        // otherwise.
        if (contentEntryTrack.getContentTrack().getIsLikable()) {
            likeView.setVisibility(View.VISIBLE);
            likeView.bind(likeHandler, contentEntryTrack.getContentTrack(), LikeSource.PLAYLIST);
            // Removing first keeps one registration per holder across rebinds and avoids reusing
            // the observer under a different lifecycle owner.
            likeHandler.getLikedTracksLiveData().removeObserver(likedSongsObserver);
            likeHandler.getLikedTracksLiveData().observe(owner, likedSongsObserver);
        } else {
            likeView.setVisibility(View.INVISIBLE);
        }

        // This is the only call, so the description reflects the indicator visibility at the end
        // of bind and is not rebuilt when the indicator later changes.
        updateItemContentDescription();
    }

    private Observer<List<LikedSongItem>> onLikedSongsChanged() {
        return likedSongItems -> likeView.onLikedSongsChanged();
    }

    /**
     * Collects title, second line and info text in that order, then lets ContentDescriptionUtils
     * join them into the row's spoken description.
     */
    private void updateItemContentDescription() {
        ArrayList<String> fields = new ArrayList<>();
        fields.add(currentTrackItem.getContentTrack().getTitle());
        fields.add(currentTrackItem.getContentTrack().getSecondLine());
        fields.add(currentTrackItem.getTrackInfo());
        // The playing note is added only when the indicator is visible at this moment, making it a
        // fourth field.
        if (playingIndicator.getVisibility() == View.VISIBLE) {
            fields.add("; wird gerade gespielt");
        }
        String contentDescription = ContentDescriptionUtils.buildContentDescription(fields);
        itemView.setContentDescription(contentDescription);
    }
}
