/*
 * Adapter for breaking-news sub-content entries, built on BaseAdapter with the single item type
 * BreakingContentItem. DiffUtil matches entries by comparing their ids with ==. It considers
 * contents unchanged when equals holds, which decides whether an existing row is rebound after an
 * update.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class BreakingContentAdapter extends BaseAdapter<ContentEntryBreaking> {

    private static DiffUtil.ItemCallback<ContentEntryBreaking> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryBreaking>() {

        @Override
        public boolean areItemsTheSame(@NonNull ContentEntryBreaking oldItem, @NonNull ContentEntryBreaking newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentEntryBreaking oldItem, @NonNull ContentEntryBreaking newItem) {
            return oldItem.equals(newItem);
        }
    };

    public BreakingContentAdapter() {
        // Only one Item is supplied, so this adapter is configured for breaking entries alone.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new BreakingContentItem()
                )

        );
    }
}
