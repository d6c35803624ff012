/*
 * Adapter for a generic empty sub-content placeholder. It is built on BaseAdapter with a single
 * EmptyItem that inflates the empty news layout. DiffUtil identifies entries by comparing ids with
 * == and detects content changes with equals. Any SubContent whose type is one of the empty types
 * EmptyItem accepts is shown with that layout.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class EmptyContentAdapter extends BaseAdapter<SubContent> {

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


    public EmptyContentAdapter() {
        // The layout id given here becomes the EmptyItem's view type as well as its inflated
        // layout.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new EmptyItem<SubContent>(R.layout.item_subcontent_news_empty)
                )
        );
    }
}
