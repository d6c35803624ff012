/*
 * Adapter for audio entries with ShowContentItem as its only row kind. DiffUtil regards two
 * entries as the same row when their ids match and as unchanged only when equals returns true, so
 * an entry with a known id but changed data is rebound in place.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class ShowContentAdapter extends BaseAdapter<ContentEntryAudio> {
    private static DiffUtil.ItemCallback<ContentEntryAudio> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryAudio>() {

        @Override
        public boolean areItemsTheSame(@NonNull ContentEntryAudio oldItem, @NonNull ContentEntryAudio newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentEntryAudio oldItem, @NonNull ContentEntryAudio newItem) {
            return oldItem.equals(newItem);
        }
    };

    public ShowContentAdapter() {
        super(DIFF_CALLBACK, Collections.singletonList(new ShowContentItem()));
    }
}
