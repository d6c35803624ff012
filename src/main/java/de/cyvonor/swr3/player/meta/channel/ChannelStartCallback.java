package de.cyvonor.swr3.player.meta.channel;

/**
 * Run once the meta data of a newly requested channel has arrived, to start its playback.
 */
public interface ChannelStartCallback {

    void startChannel();
}
