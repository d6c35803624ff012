/*
 * Shows one podcast episode row and ties it to playback, downloads and navigation. The constructor
 * looks up the row's views once. bind fills the views from an audio episode, attaches an
 * AudioItemObserveHelper and a download button to the lifecycle owner, sets a click that opens the
 * episode overlay, and registers the holder as an observer of the micro player's playback
 * commands. onChanged uses the episode stored by bind to keep the play button's spoken description
 * in line with the latest command.
 */
package de.cyvonor.swr3.podcast;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.download.DownloadContentItem;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.ui.DownloadView;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.interfaces.player.PlaybackCommand;
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation;
import de.cyvonor.swr3.player.AudioItemObserveHelper;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView;
import de.cyvonor.swr3.register.ImageFormat;

class PodcastEpisodeItemViewHolder extends RecyclerView.ViewHolder implements Observer<PlaybackCommand> {

    private ContentImageView showImage;
    private DownloadView downloadButton;
    private TextView episodeTitleTextView;
    private TextView durationTextView;
    private PlaybackCommandView playbackCommandView;
    private NavigationDelegate navigationRequestListener;
    private PlayingIndicatorView playingIndicatorView;
    private final View container;

    /**
     * Holds the episode from the latest bind that passed the audio check; playItem and onChanged
     * do nothing while it is null.
     */
    private ContentEntryAudio audioItem;

    PodcastEpisodeItemViewHolder(View itemView, NavigationDelegate navigationRequestListener) {
        super(itemView);
        container = itemView.findViewById(R.id.podcast_episode_info_container);
        showImage = itemView.findViewById(R.id.podcast_episode_cover_image_view);
        downloadButton = itemView.findViewById(R.id.podcast_episode_button_download);
        downloadButton.setIconColor(R.color.black_500);
        playbackCommandView = itemView.findViewById(R.id.podcast_episode_button_play_pause);
        durationTextView = itemView.findViewById(R.id.podcast_episode_duration_text_view);
        episodeTitleTextView = itemView.findViewById(R.id.podcast_episode_title_text_view);
        playingIndicatorView = itemView.findViewById(R.id.podcast_episode_playing_indicator);
        this.navigationRequestListener = navigationRequestListener;
    }

    public void bind(ContentCollection parent, SubContent content, LifecycleOwner lifecycleOwner,
                     PlayerHandler playerHandler, DownloadHandler downloadHandler) {
        // Non-audio content returns here, before any view, listener or observer is touched.
        if (!(content instanceof ContentEntryAudio)) return;
        ContentEntryAudio audio = (ContentEntryAudio) content;
        this.audioItem = audio;

        // A new helper is created and observed with the row's lifecycle owner on every bind.
        AudioItemObserveHelper audioItemObserveHelper = new AudioItemObserveHelper(audio, playerHandler,
                playbackCommandView, playingIndicatorView, null, null,
                parent);
        audioItemObserveHelper.observe(lifecycleOwner);

        // getOrCreate can return null, and then the button is hidden and left unbound.
        DownloadContentItem item = downloadHandler.getOrCreate(audio);

        if (item != null) {
            downloadButton.setVisibility(View.VISIBLE);
            // The download view receives playItem as a callback, and its observing is tied to the
            // given lifecycle owner.
            downloadButton.bind(downloadHandler, item, downloadHandler.getDialogHandler(), this::playItem, null, lifecycleOwner);
            downloadButton.setContentDescription(ContentDescriptionUtils.getActionDescription(AccessibilityAction.DOWNLOAD));
        } else {
            downloadButton.setVisibility(View.GONE);
        }

        // The header title is set to the podcast's title before the click listener captures this
        // item.
        OverlayNavigationItem navigationItem = OverlayNavigationItem.PODCAST_EPISODE_DETAIL;
        navigationItem.setOverlayHeaderTitle(parent.getTitle());

        // The overlay gets the podcast first and the episode second, and a click does nothing if
        // no delegate was given.
        container.setOnClickListener(view -> {
            if (navigationRequestListener != null) {
                // open overlay
                navigationRequestListener.onShowOverlayRequest(navigationItem, new SubContent[]{parent, audio});
            }
        });

        showImage.setContent(audio.getThumbRef(), ImageFormat.SQUARE);

        // Durations over 3600 seconds use the hour-and-minute format and others use minutes only;
        // both formatters take milliseconds. For example, 5400 s becomes 5,400,000 ms for the hour
        // format, while exactly 3600 s stays in the minute format.
        String duration;
        if (audio.getDurationInSeconds() > 3600) {
            duration = DayTimeUtils.formatTimeWithHourMinutesLabeled(audio.getDurationInSeconds()*1000);
        } else {
            duration = DayTimeUtils.formatTimeWithMinutesLabeled(audio.getDurationInSeconds()*1000);
        }

        // The formatted update date and the duration fill the format string's two placeholders, in
        // that order.
        durationTextView.setText(itemView.getContext().getString(R.string.podcast_episode_date_duration_format,
                DayTimeUtils.getContentItemFormattedDate(audio.getUpdatedAt()), duration));
        episodeTitleTextView.setText(audio.getTitle());

        // LiveData ignores a repeated observe with the same observer and owner, so rebinding with
        // one owner does not register this holder twice.
        playerHandler.getUrlMicroPlayer().getPlaybackCommandData().observe(lifecycleOwner, this);
    }

    /**
     * Forwards the stored episode to the delegate's play handling.
     */
    private void playItem() {
        if (audioItem != null && navigationRequestListener != null) {
            navigationRequestListener.onPlayIconClicked(audioItem);
        }
    }

    @Override
    public void onChanged(PlaybackCommand playbackCommand) {
        if (audioItem != null) {
            // Start and Resume map to PLAY and every other operation maps to PAUSE. The command is
            // not matched against this row's episode, so every bound row updates on each change.
            AccessibilityAction action = (playbackCommand.getOp() == PlaybackCommandOperation.Resume ||
                    playbackCommand.getOp() == PlaybackCommandOperation.Start) ? AccessibilityAction.PLAY : AccessibilityAction.PAUSE;
            playbackCommandView.setContentDescription(ContentDescriptionUtils.getActionDescription(audioItem.getTitle(),
                    action));
        }
    }
}
