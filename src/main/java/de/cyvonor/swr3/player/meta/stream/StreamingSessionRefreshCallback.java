package de.cyvonor.swr3.player.meta.stream;

import de.cyvonor.swr3.channels.ChannelApp;

/**
 * Sends the meta queries that refresh the streaming session.
 */
public interface StreamingSessionRefreshCallback {

    void triggerQuery(StreamingSessionType type);

    /**
     * Queries the meta data, and with it the session, of the channel that is to play next.
     */
    void requestMetaFor(ChannelApp nextPlannedChannel);
}
