/*
 * Adapter for the empty playlist state, built on BaseAdapter with a single EmptyItem. That item
 * inflates the playlist empty layout for any entry whose type is one of the empty types EmptyItem
 * accepts. DiffUtil identifies audio entries by comparing ids with == and detects content changes
 * with equals.
 */
package de.cyvonor.swr3.content.mockui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.structure.BaseAdapter;

import java.util.Collections;

public class EmptyPlaylistContentAdapter extends BaseAdapter<ContentEntryAudio> {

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


    public EmptyPlaylistContentAdapter() {
        // The playlist empty layout id is also the view type the EmptyItem reports.
        super(DIFF_CALLBACK,
                Collections.singletonList(
                        new EmptyItem<ContentEntryAudio>(R.layout.item_subcontent_playlist_empty)
                )
        );
    }
}
