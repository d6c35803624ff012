/*
 * A compact player card that follows whichever player PlayerHandler currently exposes and fills in
 * the play control, title, track info and cover. onFinishInflate looks up the child views, so it
 * must run before binding. onBindPlayerHandler observes the current player, and onPlayerChange
 * rebinds the controls and branches on the player type. Streaming players get a per-channel setup
 * with show title, current track and back-to-live offset, while file and track players observe
 * their audio item. removeObservers uses the kept channel and offset LiveData to detach earlier
 * observers, and currentTrack stops loadTrackImage from reloading the same cover.
 */
package de.cyvonor.swr3.player;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.ImageUtils;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.content.PlayableAudioItem;
import de.cyvonor.swr3.content.PlayableTrackItem;
import de.cyvonor.swr3.interfaces.basic.content.RemoteImage;
import de.cyvonor.swr3.player.backtolive.BackToLiveData;
import de.cyvonor.swr3.player.backtolive.BackToLiveView;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.register.ImageFormat;
import de.cyvonor.swr3.register.ImageLoader;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.ui.TrackInfoTitleView;

import java.util.Objects;

import timber.log.Timber;

public class MiniPlayerView extends CardView {
    /**
     * The cover width from the last measure pass, used as the target size for image loads. It is 0
     * until the first measure.
     */
    private int coverSize = 0;

    private PlaybackCommandView playbackCommandView;
    private BackToLiveView backToLiveView;
    private TrackInfoTitleView trackInfoView;
    private TextView titleTextView;
    private ImageView trackImageView;

    /**
     * The back-to-live LiveData of the current streaming player, kept so removeObservers can
     * detach it later.
     */
    private LiveData<BackToLiveData> offsetLiveData;
    /**
     * The channel whose observers were last attached. removeObservers detaches them through this.
     */
    private ChannelApp lastChannelApp;
    /**
     * Set in onBindPlayerHandler and used by every later observe and removeObservers call.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * The track whose image was last loaded. Its getRefMdId is compared to skip reloads.
     */
    private Track currentTrack;

    public MiniPlayerView(Context context) {
        super(context);
    }

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        Timber.v("onFinishInflate() - MiniPlayer inflated");
        super.onFinishInflate();

        backToLiveView = findViewById(R.id.view_mini_player_backToLive);
        playbackCommandView = findViewById(R.id.view_mini_player_playbackCommand);
        trackInfoView = findViewById(R.id.view_mini_player_trackInfoTitle);
        titleTextView = findViewById(R.id.view_mini_player_trackinfo_titleTextView);
        trackImageView = findViewById(R.id.view_mini_player_trackImageView);
        trackInfoView.setColor(getResources().getColor(R.color.white_500));
        // Selecting the title lets it scroll when the layout uses marquee ellipsizing.
        titleTextView.setSelected(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, so the child's measured width is current.
        coverSize = trackImageView.getMeasuredWidth();
    }

    public void onBindPlayerHandler(final LifecycleOwner lifecycleOwner, PlayerHandler playerHandler) {
        this.lifecycleOwner = lifecycleOwner;
        // Observing with the lifecycle owner stops player updates once the owner is destroyed.
        playerHandler.getCurrentPlayerLiveData().observe(lifecycleOwner, (player) -> {
            onPlayerChange(player);
        });
    }

    private void onPlayerChange(AbstractPlayer player) {
        // The player binds first so it publishes its current command before the command view
        // attaches to that LiveData.
        player.onBind(lifecycleOwner);
        playbackCommandView.bind(lifecycleOwner, player.getPlaybackCommandData(), player.getIsLoading());
        // Show the fallback cover until the new image arrives
        trackImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), ImageUtils.getFallbackCoverDrawable(getContext())));

        // STREAMING shows back-to-live and waits for a channel. FILE and TRACK hide back-to-live
        // and first detach the last channel's observers. A type matching no branch leaves the
        // previous texts in place.
        if (player.getType() == PlayerType.STREAMING) {
            StreamingPlayer streamingPlayer = (StreamingPlayer) player;
            backToLiveView.setVisibility(View.VISIBLE);

            // Every channel emission, including the current value on subscribe, rebuilds the
            // channel observers.
            streamingPlayer.getCurrentChannel().observe(lifecycleOwner, (newChannel) -> {
                onNewChannel(newChannel, lifecycleOwner, (StreamingPlayer) player);
            });
        } else if (player.getType() == PlayerType.FILE) {
            UrlPlayer urlPlayer = (UrlPlayer)player;
            // Stops updates from the previous streaming channel, so its show and track no longer
            // overwrite this item's text.
            removeObservers();
            backToLiveView.setVisibility(View.GONE);
            urlPlayer.getAudioItemData().observe(lifecycleOwner, (content) -> {
                // Values of other types, including null, leave the view unchanged.
                if (content instanceof PlayableAudioItem) {
                    PlayableAudioItem item = (PlayableAudioItem)content;
                    titleTextView.setText(item.getContentAudio().getSubtitle());
                    // Unbinding first keeps the track info view from holding the previous source.
                    trackInfoView.unbind(lifecycleOwner);
                    trackInfoView.bind(lifecycleOwner, item.getContentAudio().getTitle(), player.getIsPlayingAudio());
                    // Until the first measure pass, coverSize is 0.
                    ImageLoader.loadImageByRefInto(trackImageView, item.getContentAudio().getThumbRef(), ImageFormat.SQUARE, coverSize);
                }
            });
        } else if (player.getType() == PlayerType.TRACK) {
            TrackUrlPlayer trackPlayer = (TrackUrlPlayer) player;
            removeObservers();
            backToLiveView.setVisibility(View.GONE);

            trackPlayer.getAudioItemData().observe(lifecycleOwner, (content) -> {
                if (content instanceof PlayableTrackItem) {
                    PlayableTrackItem item = (PlayableTrackItem) content;
                    // Track items show a fixed title string rather than a field from the item.
                    titleTextView.setText(getContext().getString(R.string.user_songs_title));
                    trackInfoView.unbind(lifecycleOwner);
                    trackInfoView.bind(lifecycleOwner, item.getLikedTrack().getTrack(), player.getIsPlayingAudio());
                    loadTrackImage(item.getLikedTrack().getTrack());
                }
            });
        }
    }

    private void onNewChannel(ChannelApp newChannel, final LifecycleOwner lifecycleOwner, StreamingPlayer player) {
        // Detaches the previous channel's observers first. Otherwise both channels would update
        // the same views.
        removeObservers();
        lastChannelApp = newChannel;
        offsetLiveData = player.getBackToLiveData();
        trackInfoView.unbind(lifecycleOwner);
        // The track info view gets the channel's track LiveData itself, not a single value, so it
        // follows later track changes.
        trackInfoView.bind(lifecycleOwner, newChannel.getTrackNow(), player.getIsPlayingAudio());

        newChannel.getScheduleNowLiveData().observe(lifecycleOwner, showNow -> {
            titleTextView.setText(showNow.title);
        });

        newChannel.getTrackNow().observe(lifecycleOwner, track -> {
            // Reads the current value from the LiveData. A null track keeps the existing cover.
            Track trackNow = newChannel.getTrackNow().getValue();
            if (trackNow != null) {
                loadTrackImage(trackNow);
            }
        });

        // Only the main channel feeds the back-to-live view, which is itself the observer. For
        // other channels the view is hidden and the offset observers are removed.
        if (newChannel.isMainChannel()) {
            offsetLiveData.observe(lifecycleOwner, backToLiveView);
        } else {
            backToLiveView.setVisibility(View.GONE);
            offsetLiveData.removeObservers(lifecycleOwner);
        }
    }

    private void loadTrackImage(Track track) {
        RemoteImage image = track.getImage();
        // A track without an image leaves the current cover in place, such as the fallback
        // drawable.
        if (image == null) return;

        // Reloads only when the ref differs from the last loaded one. A repeated emission of the
        // same track does no work.
        if (currentTrack == null || !Objects.equals(currentTrack.getRefMdId(), track.getRefMdId())) {
            currentTrack = track;

            image.loadInto(getContext(), trackImageView, coverSize);

            trackImageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int cornerRadius = (int) (getResources().getDimension(R.dimen.view_mini_player_radius));
                    // The rectangle runs cornerRadius past the right edge, so only the left
                    // corners look rounded. For example, a radius of 8 on a 64 px wide view gives
                    // a rectangle from 0 to 72, and its right corners fall outside the view.
                    outline.setRoundRect(0, 0, view.getWidth() + cornerRadius, view.getHeight(), cornerRadius);
                }
            });
            // Without clipToOutline the outline would not trim the image drawing.
            trackImageView.setClipToOutline(true);
        }
    }

    /**
     * Either reference may still be null before the first streaming channel. removeObservers drops
     * every observer of the lifecycle owner on those LiveData.
     */
    private void removeObservers() {
        if (null != lastChannelApp) {
            lastChannelApp.getScheduleNowLiveData().removeObservers(lifecycleOwner);
            lastChannelApp.getTrackNow().removeObservers(lifecycleOwner);
        }
        if (null != offsetLiveData) {
            offsetLiveData.removeObservers(lifecycleOwner);
        }
    }
}
