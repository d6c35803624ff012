/*
 * Adapter for the empty offline-shows state, built on BaseAdapter with one OfflineEmptyItem. That
 * item is given the offline-shows empty layout and ModuleType.SHOWS. DiffUtil matches entries by
 * comparing ids with ==. It considers contents unchanged when equals holds.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class EmptyOfflineShowAdapter extends BaseAdapter<SubContent> {
    private static DiffUtil.ItemCallback<SubContent> DIFF_CALLBACK = new DiffUtil.ItemCallback<SubContent>() {

        @Override
        public boolean areItemsTheSame(@NonNull SubContent oldItem, @NonNull SubContent newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull SubContent oldItem, @NonNull SubContent newItem) {
            return oldItem.equals(newItem);
        }
    };


    public EmptyOfflineShowAdapter() {
        // Only one item is registered, so this adapter is set up for that single placeholder.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new OfflineEmptyItem<SubContent>(R.layout.item_subcontent_offline_shows_empty, ModuleType.SHOWS)
                )
        );
    }
}
