/*
 * Shows the detail page of one audio show: cover, date with duration, title, teaser, a play/pause
 * control, a download control and a share button. The item and navigation delegate come from
 * static slots that newInstance fills and that each instance copies while being constructed. The
 * handlers are injected in onAttach, before onCreateView uses them. With no item, the layout still
 * inflates but no view is filled or wired. The download control's play callback goes through
 * playItem to the delegate.
 */
package de.cyvonor.swr3.sendungen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.ContentUtils;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.download.DownloadContentItem;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.ui.DownloadView;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.AudioItemObserveHelper;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.register.ImageFormat;

import javax.inject.Inject;

/**
 * Detail page for one audio show. Each instance keeps the item and navigation delegate that the
 * latest newInstance call stored when it was created.
 */
public class ShowDetailFragment extends Fragment {

    /**
     * Written only by newInstance and never cleared, so it keeps the last item across fragment
     * instances.
     */
    private static ContentEntryAudio latestShowItem;
    private static NavigationDelegate latestNavigationRequestListener;
    /**
     * Field initializers run during construction, so newInstance must fill the statics before
     * calling new, as it does.
     */
    private ContentEntryAudio showItem = latestShowItem;
    private NavigationDelegate navigationRequestListener = latestNavigationRequestListener;

    @Inject
    PlayerHandler playerHandler;
    @Inject
    DownloadHandler downloadHandler;
    @Inject
    DialogHandler dialogHandler;

    /**
     * The cast requires the given SubContent to be a ContentEntryAudio; any other subtype throws
     * ClassCastException here.
     */
    public static ShowDetailFragment newInstance(SubContent audio, NavigationDelegate navigationRequestListener) {
        latestShowItem = (ContentEntryAudio) audio;
        ShowDetailFragment.latestNavigationRequestListener = navigationRequestListener;
        return new ShowDetailFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must come before onCreateView, which reads playerHandler, downloadHandler and
        // dialogHandler.
        DaggerWrapper.inject(this);

        // Tracking is skipped when the item or its title is null. The id is sent as its decimal
        // string.
        if (showItem != null && showItem.getTitle() != null)
            TboApplication.tracking.trackScreen("Sendungen", showItem.getTitle(), showItem.getTitle(), String.valueOf(showItem.getId()), "Audio-Seite", 0L, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // New instances get no delegate until newInstance sets one again.
        latestNavigationRequestListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_detail, container, false);

        // Fragment components
        final ContentImageView imageView = v.findViewById(R.id.fragment_show_detail_image);
        final TextView dateAndDurationTextView = v.findViewById(R.id.fragment_show_detail_date_duration);
        final TextView titleTextView = v.findViewById(R.id.fragment_show_detail_title);
        final TextView descriptionTextView = v.findViewById(R.id.fragment_show_detail_description);

        final View playPauseContainer = v.findViewById(R.id.fragment_show_detail_play_pause_button_card);
        final CardView downloadContainer = v.findViewById(R.id.fragment_show_detail_download_button_card);

        final DownloadView downloadIcon = v.findViewById(R.id.fragment_show_detail_download_button_icon);
        downloadIcon.setIconColor(R.color.white_500);
        final ImageView playPauseIcon = v.findViewById(R.id.fragment_show_detail_play_pause_button_icon);
        final View shareButton = v.findViewById(R.id.fragment_show_detail_share);

        if (showItem != null) {
            // The play/pause helper observes with the fragment itself as lifecycle owner, whereas
            // the download view below uses the view lifecycle owner.
            new AudioItemObserveHelper(showItem, playerHandler, null, null, playPauseContainer, playPauseIcon, null).observe(this);

            DownloadContentItem downloadContentItem = downloadHandler.getOrCreate(showItem);
            // A null download entry hides the whole download card, so no download action is
            // offered.
            if (downloadContentItem != null) {
                // this::playItem is handed to the download view as its way to start playback.
                downloadIcon.bind(downloadHandler, downloadContentItem, dialogHandler, this::playItem, downloadContainer, getViewLifecycleOwner());
                downloadContainer.setContentDescription(ContentDescriptionUtils.getActionDescription(AccessibilityAction.DOWNLOAD));
            } else downloadContainer.setVisibility(View.GONE);

            shareButton.setOnClickListener(view -> onShareClicked(view.getContext()));

            imageView.setContent(showItem.getThumbRef(), ImageFormat.SQUARE);
            String dateFormatted = DayTimeUtils.getContentItemFormattedDate(showItem.getUpdatedAt());

            String durationString;
            // The cutoff is strictly above 3600 seconds. A 3600 s show takes the minutes-only
            // format and a 3601 s show the hours-and-minutes one. Either way the seconds are
            // multiplied by 1000 first, so 5400 s goes in as 5400000.
            if (showItem.getDurationInSeconds() > 3600) {
                durationString = DayTimeUtils.formatTimeWithHourMinutesLabeled(showItem.getDurationInSeconds() * 1000);
            } else
                durationString = DayTimeUtils.formatTimeWithMinutesLabeled(showItem.getDurationInSeconds() * 1000);
            // Without a context, the date and duration line stays empty.
            if (this.getContext() != null)
                dateAndDurationTextView.setText(this.getContext().getString(R.string.dot_format, dateFormatted, durationString));
            titleTextView.setText(showItem.getTitle());
            descriptionTextView.setText(showItem.getTeaser());
        }

        return v;
    }

    private void onShareClicked(Context context) {
        if (showItem != null)
            ContentUtils.shareContentEntry(context, showItem);
    }

    /**
     * Needs both the item and a live delegate.
     */
    private void playItem() {
        if (showItem != null) {
            // This instance's copy was taken at construction, so onDestroyView clearing the static
            // slot does not affect it. It is null only if the slot was empty when this instance
            // was created.
            if (navigationRequestListener != null) {
                navigationRequestListener.onPlayIconClicked(showItem);
            }
        }
    }
}
