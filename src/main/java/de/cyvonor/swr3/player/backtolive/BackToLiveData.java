package de.cyvonor.swr3.player.backtolive;

import android.content.Context;

/**
 * What the back-to-live view shows: the live state, or otherwise a time text. The mini player
 * gets a shorter text.
 */
public interface BackToLiveData {

    boolean isLive();

    String getText(Context context, boolean isMiniPlayer);
}
