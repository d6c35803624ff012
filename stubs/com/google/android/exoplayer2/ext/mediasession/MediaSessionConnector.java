// Stand-in for com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector: ExoPlayer's
// mediasession extension is served only for 2.19.1, which does not fit ExoPlayer 2.14.2. It
// mirrors the player's play/pause state into the session and passes play, pause and stop on.
package com.google.android.exoplayer2.ext.mediasession;

import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

/**
 * Publishes only playback state and a fixed action set; it sets no metadata, queue or custom
 * actions, unlike the library's connector.
 */
public final class MediaSessionConnector {

    /**
     * This set never changes, unlike the library's connector, which also offers seeking and other
     * actions depending on the player.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP;

    private final MediaSessionCompat mediaSession;
    @Nullable
    private Player player;

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            updatePlaybackState();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlaybackState();
        }
    };

    /**
     * The session's transport controls reach the player only until someone else sets a callback
     * on the session.
     */
    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                if (player != null) {
                    // Only an idle player is prepared here; an ended player is not sent back to
                    // the start, unlike the library, which seeks to the default position when play
                    // comes after the end.
                    if (player.getPlaybackState() == Player.STATE_IDLE) {
                        player.prepare();
                    }
                    player.play();
                }
            }

            @Override
            public void onPause() {
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void onStop() {
                if (player != null) {
                    player.stop();
                }
            }
        });
    }

    /**
     * Connects the session to the player, or to none when null, and publishes its state at once.
     */
    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        updatePlaybackState();
    }

    private void updatePlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(ACTIONS);
        if (player == null) {
            builder.setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f);
        } else {
            boolean playWhenReady = player.getPlayWhenReady();
            int state;
            switch (player.getPlaybackState()) {
                case Player.STATE_BUFFERING:
                    state = playWhenReady ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
                    break;
                case Player.STATE_READY:
                    state = playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                    break;
                case Player.STATE_ENDED:
                    state = PlaybackStateCompat.STATE_STOPPED;
                    break;
                default:
                    state = PlaybackStateCompat.STATE_NONE;
                    break;
            }
            float speed = state == PlaybackStateCompat.STATE_PLAYING ? player.getPlaybackParameters().speed : 0f;
            builder.setState(state, player.getCurrentPosition(), speed, SystemClock.elapsedRealtime());
        }
        mediaSession.setPlaybackState(builder.build());
    }
}
