package de.cyvonor.swr3.player.meta.channel;

/**
 * Run once the stream has switched to another channel.
 */
public interface ChannelSwitchCallback {

    void onChannelSwitched();
}
