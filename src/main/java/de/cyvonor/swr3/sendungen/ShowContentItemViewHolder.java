/*
 * Binds one audio show row: it fills the title, the optional episode subtitle, the teaser, the
 * date and the square cover, makes the row open the show's detail overlay, and builds a spoken
 * description for the whole row. While bound, it listens to the playback commands of the player
 * handler's URL micro player. On each command it relabels the play control for screen readers.
 * bind must run before any command arrives, because onChanged reads the item that bind stores.
 */
package de.cyvonor.swr3.sendungen;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import de.cyvonor.android.impl.DayTimeUtils;
import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseViewHolder;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.interfaces.player.PlaybackCommand;
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation;
import de.cyvonor.swr3.player.AudioItemObserveHelper;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.register.ImageFormat;

import java.util.Arrays;
import java.util.List;

public class ShowContentItemViewHolder extends BaseViewHolder<ContentEntryAudio> implements Observer<PlaybackCommand> {
    // UI Properties
    private View container;

    private ContentImageView imageView;

    private TextView showTitle;
    private TextView date;
    private TextView episodeTitle;
    private TextView teaser;

    /**
     * Holds the item of the latest bind. onChanged takes the spoken title from here.
     */
    private ContentEntryAudio currentItem;
    private AudioItemObserveHelper observeHelper;

    private PlaybackCommandView playbackCommandView;

    public ShowContentItemViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.item_show_cover);
        playbackCommandView = itemView.findViewById(R.id.item_show_play_icon);
        showTitle = itemView.findViewById(R.id.item_show_title);
        date = itemView.findViewById(R.id.item_show_date);
        episodeTitle = itemView.findViewById(R.id.item_show_episode_title);
        teaser = itemView.findViewById(R.id.item_show_teaser);
        container = itemView.findViewById(R.id.item_show_container);
    }

    @Override
    public void bind(ContentEntryAudio contentItem, NavigationDelegate navigationRequestListener, LifecycleOwner lifecycleOwner, PlayerHandler playerHandler, DownloadHandler downloadHandler, LikeHandler likeHandler, ContentBlock blockInfo) {
        // Observes with this row's owner, so play state updates stop when that owner's lifecycle
        // ends. The helper of the row's previous item is detached first.
        if (observeHelper != null) observeHelper.remove();
        // Only the play control view is handed to the helper; every other view slot is passed as
        // null.
        observeHelper = new AudioItemObserveHelper(contentItem, playerHandler, playbackCommandView, null, null, null, null);
        observeHelper.observe(lifecycleOwner);

        this.currentItem = contentItem;

        // Fill view components
        showTitle.setText(contentItem.getTitle());
        episodeTitle.setText(contentItem.getSubtitle());
        // A null or empty subtitle collapses the line with GONE so it takes no space; any other
        // text shows it.
        if (contentItem.getSubtitle() != null && !contentItem.getSubtitle().isEmpty())
            episodeTitle.setVisibility(View.VISIBLE);
        else episodeTitle.setVisibility(View.GONE);
        teaser.setText(contentItem.getTeaser());
        date.setText(DayTimeUtils.getContentItemFormattedDate(contentItem.getUpdatedAt()));
        imageView.setContent(contentItem.getThumbRef(), ImageFormat.SQUARE);

        // Show Detail Screen on Click
        container.setOnClickListener(v -> navigationRequestListener.onShowOverlayRequest(OverlayNavigationItem.SHOW_DETAIL, new SubContent[]{contentItem}));

        // Accessibility labels
        List<String> contentDescriptionBuilder = Arrays.asList(
                contentItem.getTitle(),
                contentItem.getSubtitle(),
                DayTimeUtils.getContentItemFormattedDate(contentItem.getUpdatedAt()),
                contentItem.getTeaser(),
                "Taste",
                "Doppeltippen, um Detailseite zu öffnen");
        // Joins the title, subtitle, formatted date, teaser and the two fixed role and hint texts,
        // in that order, into one description for the row.
        itemView.setContentDescription(ContentDescriptionUtils.buildContentDescription(contentDescriptionBuilder));

        // This holder is the observer, tied to the row's lifecycle owner. LiveData may deliver its
        // current value right away when that owner is at least started, which is why currentItem
        // is assigned above before this registration.
        playerHandler.getUrlMicroPlayer().getPlaybackCommandData().observe(lifecycleOwner, this);
    }

    @Override
    public void onChanged(PlaybackCommand playbackCommand) {
        // Set from the command's operation alone, never from which item is playing.
        AccessibilityAction buttonState;

        // Resume and Start both map to PLAY, and every other operation maps to PAUSE. For example,
        // a Start command yields a description built from the current title with the PLAY action.
        if (playbackCommand.getOp() == PlaybackCommandOperation.Resume || playbackCommand.getOp() == PlaybackCommandOperation.Start) {
            buttonState = AccessibilityAction.PLAY;
        } else buttonState = AccessibilityAction.PAUSE;

        // The title comes from the bound item, not from the command, so every bound row relabels
        // on each command.
        playbackCommandView.setContentDescription(ContentDescriptionUtils.getActionDescription(currentItem.getTitle(), buttonState));
    }
}
