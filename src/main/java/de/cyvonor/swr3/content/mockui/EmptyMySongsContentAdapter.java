package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

/**
 * Adapter shown for the empty "my songs" state, built on BaseAdapter with a single
 * OfflineEmptyItem. That item is created with the my-songs empty layout and ModuleType.PLAYLIST.
 * DiffUtil matches track entries by comparing ids with == and treats contents as equal when equals
 * holds.
 */
public class EmptyMySongsContentAdapter extends BaseAdapter<ContentEntryTrack> {
    private static DiffUtil.ItemCallback<ContentEntryTrack> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryTrack>() {

        @Override
        public boolean areItemsTheSame(@NonNull ContentEntryTrack oldItem, @NonNull ContentEntryTrack newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ContentEntryTrack oldItem, @NonNull ContentEntryTrack newItem) {
            return oldItem.equals(newItem);
        }
    };


    public EmptyMySongsContentAdapter() {
        // The item list holds one OfflineEmptyItem, so only its placeholder handling is configured
        // here.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new OfflineEmptyItem<ContentEntryTrack>(R.layout.item_subcontent_mysongs_empty, ModuleType.PLAYLIST)
                )
        );
    }
}
