/*
 * Shows the weather block's placeholder entries: BaseAdapter gets one EmptyItem that inflates the
 * weather empty-state layout, and DIFF_CALLBACK tells list updates which entries changed.
 */
package de.cyvonor.swr3.content.weather.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.mockui.EmptyItem;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

/**
 * Adapter for the weather block before any forecast has arrived. Every EMPTY_WEATHER entry is shown
 * with the weather empty-state layout.
 */
public class EmptyWeatherListContentAdapter extends BaseAdapter<SubContent> {

    private static DiffUtil.ItemCallback<SubContent> DIFF_CALLBACK = new DiffUtil.ItemCallback<SubContent>() {

        @Override
        public boolean areItemsTheSame(@NonNull SubContent oldItem, @NonNull SubContent newItem) {
            // Entries with matching ids are the same row; DiffUtil then asks areContentsTheSame,
            // and an equals match there leaves the row unchanged.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull SubContent oldItem, @NonNull SubContent newItem) {
            return oldItem.equals(newItem);
        }
    };


    public EmptyWeatherListContentAdapter() {
        // A one-element item list gives this adapter a single row kind for its entries.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new EmptyItem<SubContent>(R.layout.item_subcontent_weather_empty)
                )
        );
    }
}
