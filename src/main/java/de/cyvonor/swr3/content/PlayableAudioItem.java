/*
 * Extends AudioItem with access to the item's ContentEntryAudio and a string data path.
 */
package de.cyvonor.swr3.content;

import de.cyvonor.swr3.content.pojo.ContentEntryAudio;

/**
 * ContentEntries with Audio Streams
 */
public interface PlayableAudioItem extends AudioItem {
    ContentEntryAudio getContentAudio();

    String getDataPath();
}
