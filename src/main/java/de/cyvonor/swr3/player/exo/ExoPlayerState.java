/*
 * Maps player state integers to an enum, adding UNKNOWN for values with no mapping and
 * READY_TO_RESUME for a ready but paused player, and converts each constant to a media session
 * playback state.
 */
package de.cyvonor.swr3.player.exo;

import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;

import java.util.HashMap;

import timber.log.Timber;

public enum ExoPlayerState {
    UNKNOWN(-1),
    IDLE(Player.STATE_IDLE),
    BUFFERING(Player.STATE_BUFFERING),
    READY(Player.STATE_READY),
    ENDED(Player.STATE_ENDED),
    /**
     * AppPlayer passes this code to from(), which returns this constant.
     */
    READY_TO_RESUME(5);

    /**
     * Filled once in the static block, keyed by each constant's internalState.
     */
    private static final HashMap<Integer, ExoPlayerState> lookUp = new HashMap<>();

    static {
        for (ExoPlayerState s : values())
            lookUp.put(s.internalState, s);
    }

    final int internalState;

    ExoPlayerState(int i) {
        this.internalState = i;
    }

    /**
     * A code with no entry is logged and becomes UNKNOWN; for example, from(99) returns UNKNOWN.
     */
    public static ExoPlayerState from(int integer) {
        ExoPlayerState result = lookUp.get(integer);
        if (result == null) {
            Timber.e("UNKNOWN STATE: %d", integer);
            result = UNKNOWN;
        }

        return result;
    }

    /**
     * IDLE, ENDED and UNKNOWN all fall to the default and report STATE_STOPPED.
     */
    public int convertToPlaybackStateCompat() {
        switch (this) {
            case READY_TO_RESUME:
                return PlaybackStateCompat.STATE_PAUSED;

            case READY:
                return PlaybackStateCompat.STATE_PLAYING;

            case BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;

            default:
                return PlaybackStateCompat.STATE_STOPPED;
        }
    }

}
