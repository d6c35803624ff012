/*
 * Feeds ContentEntryTrack rows to BaseAdapter with two row types: track rows through
 * OfflineSongItem and "more" rows through MoreItem. For diffing, rows are matched by the refMdId
 * of their track and compared with equals. Each submitted list is passed on to the base class
 * first and then logged through Timber.
 */
package de.cyvonor.swr3.playlist;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.structure.BaseAdapter;
import de.cyvonor.swr3.content.structure.Item;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class OfflineSongAdapter extends BaseAdapter<ContentEntryTrack> {

    /**
     * Static and holds no state, so one instance can serve every adapter of this class.
     */
    private static DiffUtil.ItemCallback<ContentEntryTrack> DIFF_CALLBACK = new DiffUtil.ItemCallback<ContentEntryTrack>() {

        @Override
        public boolean areItemsTheSame(ContentEntryTrack old, ContentEntryTrack newItem) {
            // Equal track ids mean the same row; equals then decides whether that row is rebound.
            return Objects.equals(trackId(old), trackId(newItem));
        }

        @Override
        public boolean areContentsTheSame(ContentEntryTrack old, ContentEntryTrack newItem) {
            // When ids match but equals is false, DiffUtil keeps the row in place and rebinds it.
            return old.equals(newItem);
        }

        // "More" rows carry no track, so their id is null.
        private String trackId(ContentEntryTrack entry) {
            // Two trackless entries both yield null, and Objects.equals(null, null) is true, so
            // two "more" rows count as the same item.
            return entry.getContentTrack() != null ? entry.getContentTrack().getRefMdId() : null;
        }
    };

    public OfflineSongAdapter() {
        // A raw Item array holds both types, because OfflineSongItem and MoreItem have different
        // type parameters.
        super(DIFF_CALLBACK, Arrays.asList(new Item[]{new OfflineSongItem(), new MoreItem<>()}) );
    }

    @Override
    public void submitList(@Nullable List<ContentEntryTrack> list) {
        // The list may be null, and Timber then formats it as "null".
        super.submitList(list);
        Timber.d(false, "song list %s ", list);
    }
}
