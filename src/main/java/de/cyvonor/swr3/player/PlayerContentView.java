/*
 * Hosts the playback control area, the schedule view and the ybrid commands container, and
 * animates itself into the shown constraint set on every bind. bind() forwards the player to the
 * children and, for streaming, registers channel, schedule and pause observers. It keeps a
 * runnable that removes these observers at the start of the next bind. The player type recorded in
 * bind decides in onMeasure whether the ybrid container is visible. toggleUI passes show or hide
 * to all three children, which append their animators to one list.
 */
package de.cyvonor.swr3.player;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.cmds.ui.ScheduleNowView;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarListener;
import de.cyvonor.swr3.tracks.data.ScheduleNow;
import de.cyvonor.swr3.tracks.data.Track;

import java.util.List;

import timber.log.Timber;

public class PlayerContentView extends ConstraintLayout implements ScrubBarListener {
    private PlaybackControlAreaView playbackControlAreaView;
    private ScheduleNowView scheduleNowView;
    private YbridCommandsContainerView ybridCommandsContainerView;
    private PlayerType currentPlayerType;
    /**
     * Holds the removal of the observers from the last streaming bind; it stays null after FILE or
     * TRACK binds.
     */
    private Runnable streamingUnbinder;

    public PlayerContentView(Context context) {
        super(context);
    }

    public PlayerContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        Timber.v(false, "onFinishInflate()");
        super.onFinishInflate();

        playbackControlAreaView = findViewById(R.id.view_player_content_playbackControlArea);
        scheduleNowView = findViewById(R.id.view_player_content_scheduleNow);
        ybridCommandsContainerView = findViewById(R.id.view_player_content_ybridCommandsContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Decided on each measure from the type recorded in bind, so the visibility follows the
        // latest player.
        if (currentPlayerType == PlayerType.STREAMING && !TboApplication.getInstance().getYbridFeature()) {
            ybridCommandsContainerView.setVisibility(GONE);
        } else {
            ybridCommandsContainerView.setVisibility(VISIBLE);
        }
    }

    /**
     * beginDelayedTransition records the current state first, so applying the shown constraint set
     * afterwards animates to it instead of jumping.
     */
    private void startInitialAnimation() {
        ConstraintSet finalSet = new ConstraintSet();
        finalSet.clone(getContext(), R.layout.view_player_content_shown);

        AutoTransition transition = new AutoTransition();
        transition.setDuration(getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration));

        TransitionManager.beginDelayedTransition(this, transition);

        finalSet.applyTo(this);
    }

    public void bind(LifecycleOwner owner, AbstractPlayer player, LiveData<Track> lastSongLiveData, LiveData<ScheduleNow> scheduleNowLiveData, LikeHandler likeHandler) {
        Timber.i(false,"bind() - passing streamingPlayer to playbackControlAreaView");

        // Detaches the previous streaming observers before rebinding, so an old player cannot keep
        // updating the views.
        if (streamingUnbinder != null) {
            streamingUnbinder.run();
            streamingUnbinder = null;
        }
        playbackControlAreaView.bind(owner, player, lastSongLiveData, likeHandler);
        ybridCommandsContainerView.bind(player.getOtherCommands(), owner);
        // Read by onMeasure to choose the ybrid container's visibility.
        currentPlayerType = player.getType();
        if(player.getType() == PlayerType.STREAMING) {
            StreamingPlayer streamingPlayer = (StreamingPlayer) player;
            Observer<ChannelApp> channelObserver = nowPlaying -> onNewChannel(nowPlaying, owner);
            Observer<ScheduleNow> scheduleObserver = scheduleNow -> scheduleNowView.onScrubBarShow(scheduleNow);
            Observer<PlayerPausedData> pausedObserver = playerPauseData -> onPausedDataChanged(playerPauseData);
            streamingPlayer.getCurrentChannel().observe(owner, channelObserver);
            scheduleNowLiveData.observe(owner, scheduleObserver);
            streamingPlayer.getPlayerPausedLiveData().observe(owner, pausedObserver);
            // The closure keeps these exact observer instances, because removeObserver needs the
            // same references.
            streamingUnbinder = () -> {
                streamingPlayer.getCurrentChannel().removeObserver(channelObserver);
                scheduleNowLiveData.removeObserver(scheduleObserver);
                streamingPlayer.getPlayerPausedLiveData().removeObserver(pausedObserver);
            };
        }else if(player.getType() == PlayerType.FILE) {
            // A file has no schedule, so the view is detached.
            scheduleNowView.unbind();
        }else if( player.getType()== PlayerType.TRACK) {
            scheduleNowView.bind(owner, ((TrackUrlPlayer)player).getPlaylist().getScheduleLiveData());
        }
        // Runs on every bind, including rebinds to the same player type.
        startInitialAnimation();
    }

    private void onPausedDataChanged(PlayerPausedData playerPauseData) {
        scheduleNowView.setPlayerPaused(playerPauseData.getPlayerIsPaused());
    }

    /**
     * Rebinds the schedule view to the new channel's schedule, and logs an error instead of
     * binding if the view was not found.
     */
    public void onNewChannel(ChannelApp nowPlaying, LifecycleOwner owner) {
        if (scheduleNowView != null)
            scheduleNowView.bind(owner,nowPlaying.getScheduleNowLiveData());
        else {
            Timber.e( "scheduleNowView is NULL");
        }
    }

    @Override
    public void toggleUI(boolean show, List<Animator> animations) {
        // Animators are appended in this order: control area, schedule, then ybrid commands.
        playbackControlAreaView.toggleUI(show, animations);
        scheduleNowView.toggleUI(show, animations);
        ybridCommandsContainerView.toggleUI(show, animations);
    }
}
