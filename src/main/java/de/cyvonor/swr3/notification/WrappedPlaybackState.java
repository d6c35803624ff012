package de.cyvonor.swr3.notification;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;

import de.cyvonor.swr3.player.PlayerType;

/**
 * A media session playback state together with the type of the player it belongs to, so the
 * notification can pick its button layout. The type is null while no player is known.
 */
public class WrappedPlaybackState {

    private final PlaybackStateCompat playbackState;
    @Nullable
    private final PlayerType playerType;

    public WrappedPlaybackState(PlaybackStateCompat playbackState, @Nullable PlayerType playerType) {
        this.playbackState = playbackState;
        this.playerType = playerType;
    }

    public PlaybackStateCompat getPlaybackState() {
        return playbackState;
    }

    @Nullable
    public PlayerType getPlayerType() {
        return playerType;
    }
}
