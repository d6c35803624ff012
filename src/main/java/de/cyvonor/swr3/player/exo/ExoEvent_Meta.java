/*
 * Wraps one metadata batch from the local player and takes a StreamUrl value from the text form of
 * its entries. The public metadata field keeps the raw batch, and syncUrl holds the extracted
 * value, or null if no entry has one.
 */
package de.cyvonor.swr3.player.exo;

import com.google.android.exoplayer2.metadata.Metadata;

import de.cyvonor.swr3.interfaces.player.variants.ExoEvent;

import timber.log.Timber;

public class ExoEvent_Meta implements ExoEvent {

    private String syncUrl;
    public Metadata metadata;

    ExoEvent_Meta(Metadata metaData) {
        metadata = metaData;
        Timber.v(false, "ctor()");

        // Every entry is checked, so when several carry a StreamUrl the last one wins.
        for (int i=0; i < metaData.length(); i++) {
            String entry = metaData.get(i).toString();

            Timber.d(false, "metaDataEntry: %s", metaData.get(i));

            // For an entry containing StreamUrl='abc'; the URL begins two characters after =' and
            // ends before ';, giving abc. Entries without StreamUrl=' or a closing '; are skipped.
            int urlStart = entry.indexOf("StreamUrl='");
            if (urlStart >= 0 && entry.indexOf("';", urlStart + "StreamUrl='".length()) >= 0) {
                // The substring starts at the key, so the first =' found below is the one that
                // closes StreamUrl and not one from an earlier field.
                String streamUrlSubstring = entry.substring(urlStart);
                String justUrl = streamUrlSubstring.substring(
                        streamUrlSubstring.indexOf("='") + 2,
                        streamUrlSubstring.indexOf("';", streamUrlSubstring.indexOf("='") + 2)
                );

                syncUrl = justUrl;
                Timber.d(false, "metaData syncUrl: %s", syncUrl);
            }
        }
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    @Override
    public String toString() {
        return "ExoMetaDataEvent{" +
                "syncUrl='" + syncUrl + '\'' +
                '}';
    }

}
