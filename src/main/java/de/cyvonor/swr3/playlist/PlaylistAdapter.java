/*
 * A plain RecyclerView adapter over a private copy of a track list. update diffs the new list
 * against the copy with ContentEntryTrackDiffCallback, swaps the copy's contents and dispatches
 * the changes. Every row inflates the track layout into a PlaylistOverviewItemViewHolder. That
 * holder gets a cover loaded by URL plus the player, like handler, owner and TrackList given at
 * construction.
 */
package de.cyvonor.swr3.playlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.ImageUtils;
import de.cyvonor.swr3.content.pojo.ContentEntryTrack;
import de.cyvonor.swr3.content.pojo.ContentEntryTrackDiffCallback;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.register.ImageLoader;
import de.cyvonor.swr3.tracks.data.TrackList;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistOverviewItemViewHolder> {

    private final PlayerHandler playerHandler;
    private final LifecycleOwner owner;
    private final LikeHandler likeHandler;
    /**
     * Passed to every row bind. In this adapter it is set only by the constructor.
     */
    private TrackList currentMetaTracks;

    /**
     * The adapter's own copy. Later changes to a list passed to update do not reach the rows until
     * update runs again.
     */
    private final List<ContentEntryTrack> items = new ArrayList<>();

    PlaylistAdapter(PlayerHandler playerHandler, LikeHandler likeHandler, TrackList currentMetaTracks, LifecycleOwner owner) {
        this.playerHandler = playerHandler;
        this.likeHandler = likeHandler;
        this.currentMetaTracks = currentMetaTracks;
        this.owner = owner;
    }

    public void update(List<ContentEntryTrack> items) {

        // The diff is computed before the copy is cleared, because the callback reads this.items
        // as the old list. calculateDiff runs synchronously on the calling thread.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ContentEntryTrackDiffCallback(this.items, items));

        this.items.clear();
        this.items.addAll(items);

        // Dispatched after the swap, so getItemCount already reports the new size when
        // RecyclerView applies the changes.
        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public PlaylistOverviewItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because there is only one row layout.
        return new PlaylistOverviewItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcontent_playlist_track, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistOverviewItemViewHolder holder, int position) {
        // The cover URL comes from the row's track refMdId, so each entry must have a content
        // track.
        ImageUtils.loadImageByURL(holder.itemView.getContext(),
                holder.coverIV,
                ImageLoader.buildCoverUrl(
                        items.get(position).getContentTrack().getRefMdId(), 200));

        // Holder binding happens after the image request, for the entry at the same position.
        holder.bind(items.get(position), owner, playerHandler, likeHandler, currentMetaTracks );
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
