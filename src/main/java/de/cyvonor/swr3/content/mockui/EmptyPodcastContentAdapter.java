/*
 * Adapter for the empty podcast state, built on BaseAdapter with a single EmptyItem. That item
 * inflates the podcast empty layout for entries of any empty type that EmptyItem accepts. DiffUtil
 * matches collections by comparing ids with == and treats them as unchanged when equals holds.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class EmptyPodcastContentAdapter extends BaseAdapter<ContentCollection> {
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


    public EmptyPodcastContentAdapter() {
        // The podcast empty layout id is also used as this item's view type.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new EmptyItem<ContentCollection>(R.layout.item_subcontent_podcast_empty)
                )
        );
    }
}
