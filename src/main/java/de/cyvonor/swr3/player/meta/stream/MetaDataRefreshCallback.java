package de.cyvonor.swr3.player.meta.stream;

import de.cyvonor.swr3.player.exo.ExoEvent_Error;
import de.cyvonor.swr3.player.exo.ExoEvent_Meta;

/**
 * Told about player events that make the stream meta data worth fetching again.
 */
public interface MetaDataRefreshCallback {

    void requestRefreshDueTo(ExoEvent_Meta metaEvent);

    void requestRefreshDueTo(ExoEvent_Error errorEvent);
}
