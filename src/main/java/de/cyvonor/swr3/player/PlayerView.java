/*
 * Lays out the player screen as a ConstraintLayout holding a back-to-live container, a content
 * view and a scrub bar, and rebinds all three whenever the handler's current player changes. For a
 * streaming player it also watches the current channel to show or hide the back-to-live container.
 * When the scrub bar reports a change in activity, the content view's horizontal bias is animated
 * between 0.5 and 0.1 together with the content view's own animators. Tracks and shows scrolled on
 * the scrub bar are held in LiveData that the content view reads.
 */
package de.cyvonor.swr3.player;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.backtolive.BackToLiveContainer;
import de.cyvonor.swr3.player.data.DataViewModelTrigger;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.AudioWaveObserver;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarListener;
import de.cyvonor.swr3.player.ui.scrubbar.model.AudioSignalTrack;
import de.cyvonor.swr3.player.ui.scrubbar.view.ScrubBarView;
import de.cyvonor.swr3.tracks.data.ScheduleNow;
import de.cyvonor.swr3.tracks.data.Track;
import de.cyvonor.swr3.tracks.data.TrackList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlayerView extends ConstraintLayout implements AudioWaveObserver, ScrubBarListener {

    public static final float CONTENT_BIAS_ACTIVE = 0.1f;
    public static final float CONTENT_BIAS_INACTIVE = 0.5f;

    private BackToLiveContainer backToLiveContainer;
    private ConstraintLayout rootView;
    private PlayerContentView playerContentView;
    private ScrubBarView scrubBar;
    private final MutableLiveData<Track> lastScrubBarTrackLiveData = new MutableLiveData<>();
    private final MutableLiveData<ScheduleNow> lastScrubBarShowLiveData = new MutableLiveData<>();
    /**
     * Held so that the previous player's channel observer can be removed when the current player
     * changes.
     */
    private LiveData<? extends ChannelApp> channelLiveData;
    private Observer<ChannelApp> channelObserver;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        Timber.v("onFinishInflate() - Player inflated");
        super.onFinishInflate();
        rootView = this;
        backToLiveContainer = findViewById(R.id.view_player_backToLiveContainer);
        playerContentView = findViewById(R.id.view_player_playerContentView);
        scrubBar = findViewById(R.id.scrub_bar_container);
    }

    public void onBind(LifecycleOwner lifecycleOwner,
                       PlayerHandler playerHandler,
                       LiveData<TrackList> trackList,
                       LiveData<List<ScheduleNow>> scheduleList,
                       LikeHandler likeHandler,
                       DataViewModelTrigger dataViewModelTrigger) {
        Timber.d("onBind() %s", lifecycleOwner);
        // Runs for the initial player and again on every change; each run rebinds all child views
        // to the new player.
        playerHandler.getCurrentPlayerLiveData().observe(lifecycleOwner, player -> {
            player.onBind(lifecycleOwner);
            // Removes the earlier channel observer first, so only the current streaming player's
            // channel drives visibility.
            if (channelLiveData != null) {
                channelLiveData.removeObserver(channelObserver);
                channelLiveData = null;
            }
            if(player.getType() == PlayerType.STREAMING) {
                // Relies on a player reporting STREAMING being a StreamingPlayer for this cast.
                channelLiveData = ((StreamingPlayer)player).getCurrentChannel();
                channelObserver = c -> this.onChannelChange(lifecycleOwner, player, c);
                channelLiveData.observe(lifecycleOwner, channelObserver);
            }
            backToLiveContainer.bind(lifecycleOwner, player, scrubBar.getWaveTimeLiveData());
            playerContentView.bind(lifecycleOwner, player, getLastScrolledTrack(), getLastScrolledShow(), likeHandler);
            scrubBar.bind(lifecycleOwner, player, likeHandler, trackList, scheduleList, dataViewModelTrigger);
            // Registered again on every player change, with this view as the receiver of activity
            // and scroll events.
            scrubBar.registerActiveCallback(this);
        });
    }

    private void onChannelChange(LifecycleOwner lifecycleOwner, AbstractPlayer AbstractPlayer, ChannelApp channel) {
        // INVISIBLE keeps the container's space in the layout, so the content does not shift when
        // the channel is not the main one.
        backToLiveContainer.setVisibility(channel.isMainChannel() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void toggleUI(boolean active, List<Animator> transitionListener) {
        playerContentView.toggleUI(active, transitionListener);
        if (active) {
            transitionListener.add(activateUI());
        } else {
            transitionListener.add(deactivateUI());
        }
    }

    @Override
    public void onActiveChanged(boolean active) {
        Timber.d("scrubbar active changed to %s", active);
        // Collects this view's and the content view's animators and plays them as one set, so both
        // transitions start together.
        ArrayList<Animator> animators = new ArrayList<>();
        toggleUI(active, animators);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    @Override
    public void onTracksScrolled(AudioSignalTrack scrolledTrack, ScheduleNow scrolledShow) {
        // A null track is ignored, and the show is updated only together with a track; a null show
        // is still stored when a track is present.
        if(scrolledTrack != null) {
            lastScrubBarTrackLiveData.setValue(scrolledTrack.getTrack());
            lastScrubBarShowLiveData.setValue(scrolledShow);
        }
    }

    private LiveData<Track> getLastScrolledTrack() {
        return lastScrubBarTrackLiveData;
    }

    private LiveData<ScheduleNow> getLastScrolledShow() {
        return lastScrubBarShowLiveData;
    }

    private ValueAnimator activateUI() {
        // Clones the current constraints once, then each animation frame sets the bias on that
        // copy and applies it to the root.
        final ConstraintSet set = new ConstraintSet();
        set.clone(this.rootView);
        // Moves the content from the centred bias 0.5 to 0.1, towards the start edge.
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(CONTENT_BIAS_INACTIVE, CONTENT_BIAS_ACTIVE);
        slideAnimator.setDuration(getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration));
        slideAnimator.addUpdateListener(animation -> {
            set.setHorizontalBias(R.id.view_player_playerContentView, (float) animation.getAnimatedValue());
            set.applyTo(rootView);
        });
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return slideAnimator;
    }

    private ValueAnimator deactivateUI() {
        final ConstraintSet set = new ConstraintSet();
        set.clone(this.rootView);
        // Reverses activateUI, moving the bias from 0.1 back to the centred 0.5 over the same
        // duration and interpolator.
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(CONTENT_BIAS_ACTIVE, CONTENT_BIAS_INACTIVE);
        slideAnimator.setDuration(getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration));
        slideAnimator.addUpdateListener(animation -> {
            set.setHorizontalBias(R.id.view_player_playerContentView, (float) animation.getAnimatedValue());
            set.applyTo(rootView);
        });
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return slideAnimator;
    }

    public void onDestroy() {
        // Only the scrub bar gets onDestroy; observers added in onBind depend on the lifecycle
        // owner for their removal.
        scrubBar.onDestroy();
    }
}
