/*
 * Playable content that exposes its error both as a current value and as LiveData, plus LiveData
 * of player session data and whether a player URL is present.
 */
package de.cyvonor.swr3.player.meta;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.interfaces.player.PlayableContent;
import de.cyvonor.swr3.player.meta.stream.SessionDataForPlayer;

public interface StreamingSession extends PlayableContent {

    /**
     * Callers must handle null.
     */
    @Nullable
    Error getError();

    LiveData<Error> getErrorLiveData();

    LiveData<SessionDataForPlayer> getLiveData();

    boolean containsUrlForPlayer();
}
