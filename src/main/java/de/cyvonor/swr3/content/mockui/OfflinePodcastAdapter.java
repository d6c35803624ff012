/*
 * Lists offline podcast collections. DiffUtil treats two collections as the same row when their
 * ids match and as unchanged when equals holds, and the base adapter receives an offline podcast
 * item followed by a MoreItem as its row kinds.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.playlist.MoreItem;

import java.util.Arrays;

public class OfflinePodcastAdapter extends BaseAdapter<ContentCollection> {
    private static DiffUtil.ItemCallback<ContentCollection> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentCollection>() {
        @Override
        public boolean areItemsTheSame(@NonNull ContentCollection oldItem, @NonNull ContentCollection newItem) {
            // A matching id lets DiffUtil keep and rebind the row instead of removing and
            // inserting it.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentCollection oldItem, @NonNull ContentCollection newItem) {
            return oldItem.equals(newItem);
        }
    };

    public OfflinePodcastAdapter(){
        super(DIFF_CALLBACK, Arrays.asList(new OfflinePodcastItem(), new MoreItem<ContentCollection>()));
    }
}
