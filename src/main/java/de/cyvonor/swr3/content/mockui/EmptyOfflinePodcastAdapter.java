/*
 * Adapter for the empty offline-podcast state, built on BaseAdapter with one OfflineEmptyItem.
 * That item gets the offline-podcast empty layout and ModuleType.PODCAST. DiffUtil treats two
 * collections as the same item when their ids compare equal with ==. It treats their contents as
 * unchanged when equals holds.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class EmptyOfflinePodcastAdapter extends BaseAdapter<ContentCollection> {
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


    public EmptyOfflinePodcastAdapter() {
        // A single OfflineEmptyItem is supplied, so this adapter handles only that placeholder.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new OfflineEmptyItem<ContentCollection>(R.layout.item_subcontent_offline_podcast_empty, ModuleType.PODCAST)
                )
        );
    }
}
