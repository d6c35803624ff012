/*
 * Binds one audio entry of a show overview list into a row: image, a date-and-duration line,
 * titles, a play/pause control and playing indicator kept in step with the player, and a download
 * button. The constructor looks up the row's views once. bind fills them for each item and keeps
 * the item, its observe helper and its download entry in fields, so rebinding a recycled row
 * replaces them. Tapping the row asks the navigation delegate for the show detail overlay, and the
 * download button's play callback asks it to play the stored item. Without a delegate, both record
 * a tracking error instead.
 */
package de.cyvonor.swr3.sendungen;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.download.DownloadContentItem;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.ui.DownloadView;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.AudioItemObserveHelper;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView;
import de.cyvonor.swr3.register.ImageFormat;
import de.cyvonor.swr3.tracking.TrackingAnalytics;

class ShowOverviewItemViewHolder extends RecyclerView.ViewHolder {
    private final ContentImageView showImage;
    private final PlaybackCommandView playbackCommandView;
    private final DownloadView downloadButton;
    private final TextView date;
    private final TextView showTitle;
    private final TextView episodeTitle;
    private final PlayingIndicatorView playingIndicatorView;
    private final View container;
    private final NavigationDelegate navigationRequestListener;

    /**
     * Download entry from downloadHandler.getOrCreate for the bound item; when it is null, bind
     * hides the download button instead of binding it.
     */
    private DownloadContentItem downloadContentItem;
    /**
     * Item from the latest bind; playItem reads this field, so the download button's play callback
     * acts on whatever item the row holds at the time of the tap.
     */
    private ContentEntryAudio audioItem;
    /**
     * Player observer for the bound item, kept in a field so the next bind can remove it before
     * creating a new one.
     */
    private AudioItemObserveHelper observeHelper;
    

    ShowOverviewItemViewHolder(View itemView, NavigationDelegate listener) {
        super(itemView);

        container = itemView.findViewById(R.id.shows_overview_item_container);

        showImage = itemView.findViewById(R.id.shows_overview_item_image);
        playbackCommandView = itemView.findViewById(R.id.shows_overview_button_play_pause);
        downloadButton = itemView.findViewById(R.id.shows_overview_button_download);
        // Set once per row here; bind does not change the icon colour.
        downloadButton.setIconColor(R.color.black_500);
        date = itemView.findViewById(R.id.shows_overview_item_date);

        showTitle = itemView.findViewById(R.id.shows_overview_item_title);
        episodeTitle = itemView.findViewById(R.id.shows_overview_item_sub_title);
        playingIndicatorView = itemView.findViewById(R.id.shows_overview_item_playing_indicator);
        navigationRequestListener = listener;

    }

    /**
     * Only ContentEntryAudio items fill the row. For any other SubContent, every view and click
     * listener keeps what the previous bind set. lifecycleOwner limits both the player observation
     * and the download button binding.
     */
    public void bind (SubContent item, final LifecycleOwner lifecycleOwner, final PlayerHandler playerHandler, DownloadHandler downloadHandler) {
        if (item instanceof ContentEntryAudio) {
            ContentEntryAudio audioItem = (ContentEntryAudio) item;
            this.audioItem = audioItem;
            // Keeps the play/pause button and the playing indicator in step with the player for
            // this item, for as long as lifecycleOwner allows. The three nulls leave the helper's
            // other optional views unset. The helper of the row's previous item is detached first.
            if (observeHelper != null) observeHelper.remove();
            observeHelper = new AudioItemObserveHelper(audioItem, playerHandler, playbackCommandView,
                    playingIndicatorView, null, null, null);
            observeHelper.observe(lifecycleOwner);

            downloadContentItem = downloadHandler.getOrCreate(audioItem);

            if (downloadContentItem != null) {
                // this::playItem is handed to the download button as its play action, so playback
                // goes through the navigation delegate rather than straight to the player handler.
                downloadButton.bind(downloadHandler, downloadContentItem, downloadHandler.getDialogHandler(), this::playItem, null, lifecycleOwner);
            } else {
                downloadButton.setVisibility(View.GONE);
            }

            // The lambda captures the local audioItem, so the listener opens the detail for the
            // item of this bind; each later bind replaces the listener.
            container.setOnClickListener(v -> {
                if (navigationRequestListener != null) {
                    navigationRequestListener.onShowOverlayRequest(OverlayNavigationItem.SHOW_DETAIL, audioItem);
                } else {
                    TrackingAnalytics.trackNavigationDelegateError(getClass().getSimpleName());
                }
            });

            showImage.setContent(audioItem.getThumbRef(), ImageFormat.SQUARE);
            // Durations over 3600 s get an hours-and-minutes label, and all others, including
            // exactly 3600 s, get minutes only. The long multiply turns seconds into milliseconds
            // without int overflow, e.g. 5400 s becomes 5,400,000 ms and takes the hours branch.
            String duration = audioItem.getDurationInSeconds() > 3600 ? DayTimeUtils.formatTimeWithHourMinutesLabeled(audioItem.getDurationInSeconds() * 1000L)
                                                                      : DayTimeUtils.formatTimeWithMinutesLabeled(audioItem.getDurationInSeconds() * 1000L);
            // The format resource combines the formatted updatedAt date with the duration label
            // chosen above.
            date.setText(itemView.getContext().getString(R.string.podcast_episode_date_duration_format, DayTimeUtils.getContentItemFormattedDate(audioItem.getUpdatedAt()), duration));
            showTitle.setText(audioItem.getTitle());
            episodeTitle.setText(audioItem.getSubtitle());

            downloadButton.setContentDescription(ContentDescriptionUtils.getActionDescription(AccessibilityAction.DOWNLOAD));
        }
    }

    /**
     * Play action for the download button. It does nothing before the first audio bind, because
     * audioItem is still null then.
     */
    private void playItem() {
        if (audioItem != null) {
            if (navigationRequestListener != null) {
                navigationRequestListener.onPlayIconClicked(audioItem);
            } else {
                TrackingAnalytics.trackNavigationDelegateError(getClass().getSimpleName());
            }
        }
    }

}
