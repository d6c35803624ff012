/*
 * Feeds playlist tracks to BaseAdapter with two row types, PlaylistTrackItem for tracks and
 * MoreItem for "more" rows. For diffing, rows are matched by getId and compared with equals.
 */
package de.cyvonor.swr3.playlist;

import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.content.structure.Item;

import java.util.Arrays;

public class PlaylistContentAdapter extends BaseAdapter<ContentEntryTrack> {

    private static DiffUtil.ItemCallback<ContentEntryTrack> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryTrack>() {

        @Override
        public boolean areItemsTheSame(ContentEntryTrack old, ContentEntryTrack newItem) {
            // Entries with matching ids are the same row; areContentsTheSame then decides whether
            // that row is rebound.
            return old.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(ContentEntryTrack old, ContentEntryTrack newItem) {
            return old.equals(newItem);
        }
    };

    public PlaylistContentAdapter() {
        // A raw Item array, because the two row types have different type parameters.
        super(DIFF_CALLBACK, Arrays.asList(new Item[]{new PlaylistTrackItem(), new MoreItem<>()}) );
    }
}
