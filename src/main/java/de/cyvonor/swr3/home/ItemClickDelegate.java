package de.cyvonor.swr3.home;

import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;

/**
 * Clicks that start playback: a channel of the channel list or the play icon of an audio entry.
 */
public interface ItemClickDelegate {

    void onChannelClicked(ChannelApp channel);

    void onPlayIconClicked(ContentEntryAudio entryAudio);
}
