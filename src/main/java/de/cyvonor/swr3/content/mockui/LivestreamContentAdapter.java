/*
 * Adapter for livestream sub-content entries, built on BaseAdapter with the single item type
 * LiveStreamContentItem. DiffUtil identifies entries by comparing ids with ==. It treats their
 * contents as unchanged when equals holds, which decides whether a row is rebound after a list
 * update.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentEntryLiveStream;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class LivestreamContentAdapter extends BaseAdapter<ContentEntryLiveStream> {

    private static DiffUtil.ItemCallback<ContentEntryLiveStream> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryLiveStream>() {

        @Override
        public boolean areItemsTheSame(@NonNull ContentEntryLiveStream oldItem, @NonNull ContentEntryLiveStream newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentEntryLiveStream oldItem, @NonNull ContentEntryLiveStream newItem) {
            return oldItem.equals(newItem);
        }
    };


    public LivestreamContentAdapter() {
        // One item is registered, so LIVESTREAM entries are the only kind this adapter is set up
        // for.
        super(DIFF_CALLBACK, Collections.singletonList(new LiveStreamContentItem()));
    }
}
