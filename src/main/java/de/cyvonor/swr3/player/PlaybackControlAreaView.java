/*
 * Shows the maxi player's cover image, track info, playback commands and like button, and animates
 * the cover between two sizes. On the first measure pass the cover is sized as a square that fits
 * the screen, and the rounded initial and 85% active widths are stored as the endpoints for the
 * animators that toggleUI hands out. bind() resets the cover and then, depending on the player
 * type, observes that player's LiveData. Those observers feed track info, like state and cover
 * loads, and loadTrackImage skips a load when the URL repeats. onFinishInflate must have found the
 * child views before onMeasure or bind run, since both use them directly.
 */
package de.cyvonor.swr3.player;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.ImageUtils;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.content.AudioItem;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.api.LikeSource;
import de.cyvonor.swr3.download.persistence.LikedSongItem;
import de.cyvonor.swr3.interfaces.basic.content.RemoteImage;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;
import de.cyvonor.swr3.player.ui.LikeView;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarListener;
import de.cyvonor.swr3.register.ImageFormat;
import de.cyvonor.swr3.register.ImageLoader;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.ui.MaxiPlayerTrackInfoView;
import de.cyvonor.utils.UiUtils;

import java.util.List;

import timber.log.Timber;

public class PlaybackControlAreaView extends CardView implements ScrubBarListener {

    /**
     * Ratio of the active cover size to the initial size; for example, an initial 400 px cover
     * animates down to 340 px.
     */
    private static final float COVER_PERCENTAGE_ACTIVE = 0.85f;

    /**
     * Both are set once on the first measure pass and are the fixed endpoints of the activate and
     * deactivate animators.
     */
    private int activeCoverWidth, initialCoverWidth;
    /**
     * Makes setCoverImageSize, and with it the possible constraintToStart, run on the first
     * measure only.
     */
    private boolean initialMeasureDone = false;
    /**
     * Lets the first cover load through in onChanged even if the player is already paused.
     */
    private boolean hasBeenSetOnce = false;
    /**
     * Mirrors the streaming player's paused LiveData; while true, onChanged stops replacing the
     * cover.
     */
    private   boolean playerIsPaused;

    private PlaybackCommandView playbackCommandView;
    private MaxiPlayerTrackInfoView trackInfoView;
    private ImageView coverImageView;
    private CardView likeContainerView;
    private LikeView likeView;

    /**
     * URL of the last cover loaded through loadTrackImage; null means the next call always loads.
     */
    private String coverUrl;
    /**
     * Target size passed to the image loaders; it stays 0 until the first measure pass.
     */
    private int coverWidth=0;
    /**
     * Channel whose trackNow is observed, kept so the next channel, or a FILE or TRACK bind, can
     * remove those observers.
     */
    private ChannelApp lastChannelApp;
    /**
     * A single shared instance, so a remove followed by observe never stacks duplicate liked-songs
     * observers.
     */
    private final Observer<List<LikedSongItem>> likedSongsObserver = onLikedSongsChanged();

    public PlaybackControlAreaView(Context context) {
        super(context);
    }

    public PlaybackControlAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackControlAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is read back from the layout params right after setCoverImageSize wrote them,
        // so it is the square size chosen there.
        if(!initialMeasureDone){
            setCoverImageSize();
            initialCoverWidth = coverImageView.getLayoutParams().width;
            activeCoverWidth = getActiveWidth(initialCoverWidth);
            initialMeasureDone = true;
        }
        // Updated on every pass, so loads use the latest measured width.
        coverWidth = coverImageView.getMeasuredWidth();
    }

    @Override
    public void onFinishInflate() {
        Timber.i(false,"onFinishInflate()");
        super.onFinishInflate();

        // These lookups must precede onMeasure and bind, which dereference the fields without null
        // checks.
        playbackCommandView = findViewById(R.id.view_playback_control_area_playbackCommand);
        trackInfoView = findViewById(R.id.view_player_trackInfo_view);
        coverImageView = findViewById(R.id.view_playback_control_area_trackImageView);
        likeView = findViewById(R.id.view_playback_area_like);
        likeContainerView = findViewById(R.id.view_playback_area_like_container);

        // Cut image
        coverImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is extended by one radius below the view, so the bottom rounded
                // corners fall outside the bounds and only the top corners appear rounded.
                int cornerRadius = getResources().getDimensionPixelSize(R.dimen.player_cover_corner_radius);
                outline.setRoundRect(0,
                        0,
                        view.getWidth(),
                        view.getHeight() + cornerRadius, cornerRadius);
            }
        });
        // Without this the outline only shapes the shadow and the image is not cut.
        coverImageView.setClipToOutline(true);
    }

    /**
     * Resets the cover to the fallback drawable and clears coverUrl, so that the next
     * loadTrackImage always loads even if the URL matches the previous binding.
     */
    public void bind(LifecycleOwner owner, AbstractPlayer player, LiveData<Track> lastSongEntryLiveData, LikeHandler likeHandler) {
        Timber.v(false,"bind() | %s", player);

        //reset init image
        coverImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), ImageUtils.getFallbackCoverDrawable(getContext())));
        coverUrl = null;

        playbackCommandView.bind(owner, player.getPlaybackCommandData(), player.getIsLoading());
        // Detaches track info from the previous player before one of the branches rebinds it.
        trackInfoView.unbind(owner);

        if(player.getType() == PlayerType.STREAMING) {
            StreamingPlayer streamingPlayer = (StreamingPlayer) player;
            // Each channel emission goes to onChanged, which rewires track info, like state and
            // cover to that channel.
            streamingPlayer.getCurrentChannel().observe(owner, nowPlaying -> onChanged(nowPlaying,owner,(StreamingPlayer) player,likeHandler));
            // Scrubbing to another track updates track info and the cover; the cover goes through
            // loadTrackImage, so an unchanged URL is not reloaded.
            lastSongEntryLiveData.observe(owner, lastSongEntry ->{
                Timber.d(false,"Scrubbed track changed");
                trackInfoView.receiveNewScrubBarTrack(lastSongEntry);
                loadTrackImage(lastSongEntry.getImage());
            });
            streamingPlayer.getPlayerPausedLiveData().observe(owner, playerPauseData -> onPausedDataChanged(playerPauseData));
        }else if(player.getType() == PlayerType.FILE) {
            // INVISIBLE rather than GONE, so the like button keeps its space and the layout does
            // not shift.
            likeContainerView.setVisibility(View.INVISIBLE);
            UrlPlayer urlPlayer = (UrlPlayer) player;
            // Stops the last streaming channel's track updates from overwriting this file's info
            // and cover.
            if(lastChannelApp!=null) {
                lastChannelApp.getTrackNow().removeObservers(owner);
            }

            ContentEntryAudio playedAudioItem = urlPlayer.getAudioItem();
            // With no audio item, the fallback cover set above stays and track info remains
            // unbound.
            if(playedAudioItem!=null) {
                trackInfoView.bind(
                        owner,
                        playedAudioItem.getTitle(),
                        urlPlayer.getIsPlayingAudio());

                // Loads directly by thumbnail reference as a square, bypassing the coverUrl check.
                ImageLoader.loadImageByRefInto(coverImageView, playedAudioItem.getThumbRef(),ImageFormat.SQUARE ,coverWidth);
            }
        } else if(player.getType() == PlayerType.TRACK) {
            if(lastChannelApp!=null) {
                lastChannelApp.getTrackNow().removeObservers(owner);
            }

            TrackUrlPlayer clubPlayer = (TrackUrlPlayer) player;
            // Every audio item emitted by this player is shown through the observer built below.
            clubPlayer.getAudioItemData().observe(owner,onPlaylistAudioChanged(owner,likeHandler, clubPlayer));
        }
    }

    /**
     * Handles only LikedSongItem values; any other AudioItem leaves the current display unchanged.
     */
    private Observer<AudioItem> onPlaylistAudioChanged(LifecycleOwner owner, LikeHandler likeHandler, TrackUrlPlayer clubPlayer) {
        return (AudioItem audioItem) -> {
            if( audioItem instanceof LikedSongItem) {
                LikedSongItem streamTrackItem = (LikedSongItem) audioItem;
                    trackInfoView.bind(owner,
                            streamTrackItem.getLike().getTrack().getTitle(),
                            streamTrackItem.getLike().getTrack().getSecondLine(),
                            clubPlayer.getIsPlayingAudio());

                    streamTrackItem.getLike().getTrack().getImage().loadInto(getContext(), coverImageView, coverWidth);
                    likeContainerView.setVisibility(View.VISIBLE);
                    likeView.bind(likeHandler,streamTrackItem.getLike().getTrack(), LikeSource.MAXIPLAYER);
                    // Removing first matters because LiveData.observe throws if the same observer
                    // is already attached to a different owner.
                    likeHandler.getLikedTracksLiveData().removeObserver(likedSongsObserver);
                    likeHandler.getLikedTracksLiveData().observe(owner, likedSongsObserver);
            }
        };
    }

    /**
     * Stores the state for the cover gate in onChanged and passes it on to track info.
     */
    private void onPausedDataChanged(PlayerPausedData playerPauseData) {
        playerIsPaused = playerPauseData.getPlayerIsPaused();
        trackInfoView.setPlayerPaused(playerIsPaused);
    }

    /**
     * Runs on each channel emission; it detaches the previous channel's trackNow observers first,
     * so only the current channel drives the view.
     */
    public void onChanged(ChannelApp nowPlaying, LifecycleOwner owner, StreamingPlayer streamingPlayer, LikeHandler likeHandler) {
        if(lastChannelApp!=null) {
            lastChannelApp.getTrackNow().removeObservers(owner);
        }
        // Initial like visibility, which the trackNow observer below overrides per track by its
        // likeability.
        likeContainerView.setVisibility(nowPlaying.isMainChannel() ? View.VISIBLE : View.INVISIBLE);
        trackInfoView.bind(owner, nowPlaying.getTrackNow(), streamingPlayer.getIsPlayingAudio());
        lastChannelApp = nowPlaying;

        nowPlaying.getTrackNow().observe(owner, newTrack -> {
            if (newTrack.getIsLikable()) {
                likeContainerView.setVisibility(View.VISIBLE);
                likeView.bind(likeHandler, newTrack, LikeSource.MAXIPLAYER);
                likeHandler.getLikedTracksLiveData().removeObserver(likedSongsObserver);
                likeHandler.getLikedTracksLiveData().observe(owner, likedSongsObserver);
            } else {
                likeContainerView.setVisibility(View.INVISIBLE);
            }
            // While paused, keep the current cover once one has been shown
            if(!playerIsPaused || !hasBeenSetOnce) {
                // Even when allowed, loadTrackImage still skips the load if the URL equals
                // coverUrl.
                loadTrackImage(newTrack.getImage());
                hasBeenSetOnce = true;
            }
        });
    }

    /**
     * Loads only when the URL differs; for example, two tracks sharing one image URL cause a
     * single load.
     */
    private void loadTrackImage(RemoteImage lastSongImage) {
        if (coverUrl == null || !coverUrl.equals(lastSongImage.getUrl())) {
            coverUrl = lastSongImage.getUrl();
            lastSongImage.loadInto(getContext(), coverImageView, coverWidth);
        }
    }

    @Override
    public void toggleUI(boolean show, List<Animator> animations) {
        if (show){
            animations.add(activateCover());
        }else{
            animations.add(deactivateCover());
        }

    }
    /**
     * The emitted list is ignored; the like view is only told to refresh itself.
     */
    private Observer<List<LikedSongItem>> onLikedSongsChanged() {
        return (List<LikedSongItem> likedSongItems) -> {
            likeView.onLikedSongsChanged();

        };
    }

    /**
     * Grows the cover from the initial to the active size, writing the same rounded value to width
     * and height each frame to keep it square, with a layout request per frame.
     */
    private ValueAnimator activateCover(){
        ValueAnimator va = ValueAnimator.ofFloat(initialCoverWidth, activeCoverWidth);
        int mDuration = getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration);
        va.setDuration(mDuration);
        va.addUpdateListener(animation -> {
            coverImageView.getLayoutParams().height = Math.round((Float)animation.getAnimatedValue());
            coverImageView.getLayoutParams().width = Math.round((Float)animation.getAnimatedValue());
            coverImageView.requestLayout();
        });
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        return va;

    }

    /**
     * Mirror of activateCover, animating from the active size back to the initial size.
     */
    private ValueAnimator deactivateCover(){
        ValueAnimator va = ValueAnimator.ofFloat(activeCoverWidth, initialCoverWidth);
        int mDuration = getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration);
        va.setDuration(mDuration);
        va.addUpdateListener(animation -> {
            Timber.v(false,"onAnimation() width/height: %s",Math.round((Float)animation.getAnimatedValue()));
            coverImageView.getLayoutParams().height = Math.round((Float)animation.getAnimatedValue());
            coverImageView.getLayoutParams().width = Math.round((Float)animation.getAnimatedValue());
            coverImageView.requestLayout();
        });
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        return va;

    }

    /**
     * Rounds to the nearest pixel; for example, 401 * 0.85 = 340.85, which becomes 341.
     */
    private static int getActiveWidth(int initialCoverWidth){
        return Math.round(initialCoverWidth * COVER_PERCENTAGE_ACTIVE);
    }

    /**
     * Takes the smaller fitting dimension as a square side; for example, a width fit of 500 and a
     * height fit of 420 give 420x420. The width call may also re-anchor the layout to the start as
     * a side effect.
     */
    private void setCoverImageSize() {
        int prefferedWidth = getMaximumFittingWidth();
        int prefferedHeight = getMaximumFittingHeight();

        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        int size = Math.min(prefferedWidth, prefferedHeight);
        params.height = size;
        params.width = size;

        coverImageView.requestLayout();

    }

    /**
     * Fits the width in three steps. For example, with a 1080 screen and 100 icon width, 880 is
     * available: a preferred 800 is returned as is, and a preferred 1000 with a minimum of 700
     * shrinks by 120 to 880. A preferred 1000 with a minimum of 950 cannot shrink that far, so the
     * start-anchored layout is tried.
     */
    private int getMaximumFittingWidth() {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int prefWidth = UiUtils.getDimensPx(R.dimen.view_player_content_max_width);
        int minWidth = UiUtils.getDimensPx(R.dimen.view_player_content_min_width);
        int swrThreeIconWidth = UiUtils.getDimensPx(R.dimen.WAVE_DEFAULT_WIDTH);
        int availableSpaceWithPadding = screenWidth - (2 * swrThreeIconWidth);
        int deltaCenterCentered = prefWidth - availableSpaceWithPadding;
        int deltaPreffered = prefWidth - minWidth;

        // Try to set the width at least to the content preffered width as horizontally centered view
        if (prefWidth <= availableSpaceWithPadding) { return prefWidth; }

        // Try to shrink the width a little so it is horizontally centered
        if (deltaCenterCentered <= deltaPreffered) { return prefWidth - deltaCenterCentered; }

        // If it is not possible to shrink the width to be horizontally centered, allow to
        // shift the view to the start.
        constraintToStart();
        // After anchoring to the start, only one icon width and the start margin are subtracted,
        // which leaves more room.
        availableSpaceWithPadding = screenWidth - swrThreeIconWidth - UiUtils.getDimensPx(R.dimen.maxi_player_content_layout_start_margin);
        deltaCenterCentered = prefWidth - availableSpaceWithPadding;

        if (prefWidth <= availableSpaceWithPadding) { return prefWidth; }
        if (deltaCenterCentered <= deltaPreffered) { return prefWidth - deltaCenterCentered; }
        // Returned even if the minimum still exceeds the available space.
        return minWidth;
    }

    /**
     * Same scheme as the width, but it subtracts the vertical stack of fixed elements from the
     * screen height, and it reuses the content max and min width dimensions as its bounds.
     */
    private int getMaximumFittingHeight() {
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int prefHeight = UiUtils.getDimensPx(R.dimen.view_player_content_max_width);
        int minHeight = UiUtils.getDimensPx(R.dimen.view_player_content_min_width);
        int liveIndicatorHeight = UiUtils.getDimensPx(R.dimen.maxi_player_live_indicator_height);
        int liveIndicatorTopMargin = UiUtils.getDimensPx(R.dimen.maxi_player_live_indicator_top_margin);
        int liveIndicatorBottomMargin = UiUtils.getDimensPx(R.dimen.maxi_player_live_indicator_bottom_margin);
        // Combined from these dimensions exactly as written, and subtracted below like the other
        // blocks.
        int nowPlayingTitleHeight = UiUtils.getDimensPx(R.dimen.view_player_content_max_width)
                - UiUtils.getDimensPx(R.dimen.playback_control_track_image_margin)
                + UiUtils.getDimensPx(R.dimen.playback_command_maxi_size)
                + (2 * UiUtils.getDimensPx(R.dimen.playback_command_maxi_margin));
        int playerCommandBarHeight = UiUtils.getDimensPx(R.dimen.player_command_bar_height)
                + (2* UiUtils.getDimensPx(R.dimen.player_command_bar_margin_top));
        int exitButtonHeight = UiUtils.getDimensPx(R.dimen.player_close_button_height)
                + UiUtils.getDimensPx(R.dimen.maxi_player_exit_button_top_margin)
                + UiUtils.getDimensPx(R.dimen.maxi_player_exit_button_bottom_margin);
        int availableSpaceWithPadding = screenHeight
                - liveIndicatorHeight
                - liveIndicatorTopMargin
                - liveIndicatorBottomMargin
                - nowPlayingTitleHeight
                - playerCommandBarHeight
                - exitButtonHeight;
        int deltaCenterCentered = prefHeight - availableSpaceWithPadding;
        int deltaPreffered = prefHeight - minHeight;

        // Try to set the height at least to the content preffered height
        if (prefHeight <= availableSpaceWithPadding) { return prefHeight; }

        // Try to shrink the height a little so it fits
        if (deltaCenterCentered <= deltaPreffered) { return prefHeight - deltaCenterCentered; }
        return minHeight;
    }

    /**
     * Requires the grandparent to be a ConstraintLayout, otherwise the cast throws. It removes the
     * content view's right constraint and sets its start margin, so the view is anchored at the
     * start.
     */
    private void constraintToStart() {
        ConstraintLayout constraintLayout = (ConstraintLayout) getParent().getParent();

        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.clear(R.id.view_player_playerContentView, ConstraintSet.RIGHT);
        set.setMargin(R.id.view_player_playerContentView, ConstraintSet.START,
                (int) getContext().getResources().getDimension(R.dimen.maxi_player_content_layout_start_margin));
        set.applyTo(constraintLayout);
    }
}
