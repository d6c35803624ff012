/*
 * Adapter for podcast collections with PodcastContentItem as its single row kind. DiffUtil matches
 * rows by id and detects changes with equals, so a collection whose id stays the same but whose
 * fields change is updated in place rather than reinserted.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class PodcastContentAdapter extends BaseAdapter<ContentCollection> {
    private static DiffUtil.ItemCallback<ContentCollection> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentCollection>() {
        @Override
        public boolean areItemsTheSame(@NonNull ContentCollection oldItem, @NonNull ContentCollection newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentCollection oldItem, @NonNull ContentCollection newItem) {
            return oldItem.equals(newItem);
        }
    };

    public PodcastContentAdapter(){
        super(DIFF_CALLBACK, Collections.singletonList(new PodcastContentItem()));
    }
}
