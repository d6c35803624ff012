/*
 * Lists the episodes of one podcast in a RecyclerView. update stores the podcast and copies its
 * data into the row list. onBindViewHolder then hands each row the podcast, its episode, and the
 * lifecycle owner, player handler and download handler taken in by the constructor, so each row
 * can observe playback and downloads by itself.
 */
package de.cyvonor.swr3.podcast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

import java.util.ArrayList;
import java.util.List;

public class PodcastEpisodeAdapter extends RecyclerView.Adapter<PodcastEpisodeItemViewHolder> {

    private NavigationDelegate navigationRequestListener;
    private List<SubContent> items = new ArrayList<>();
    /**
     * This stays null until the first update with data; no row is bound before then, because the
     * list is empty.
     */
    private ContentCollection podcast;
    private LifecycleOwner lifecycleOwner;
    private PlayerHandler playerHandler;
    private DownloadHandler downloadHandler;

    PodcastEpisodeAdapter(NavigationDelegate navigationRequestListener, LifecycleOwner lifecycleOwner,
                          PlayerHandler playerHandler, DownloadHandler downloadHandler) {
        this.navigationRequestListener = navigationRequestListener;
        this.lifecycleOwner = lifecycleOwner;
        this.playerHandler = playerHandler;
        this.downloadHandler = downloadHandler;
    }

    public void update(ContentCollection podcast) {
        // A podcast without data returns here, leaving the previous podcast and rows in place with
        // no redraw.
        if (podcast.getData() == null) return;

        this.podcast = podcast;

        // Clearing and then adding keeps the same list object that getItemCount and
        // onBindViewHolder read.
        this.items.clear();
        this.items.addAll(podcast.getData());
        notifyDataSetChanged();
    }

    @Override
    public PodcastEpisodeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_episode, parent, false);
        return new PodcastEpisodeItemViewHolder(view, navigationRequestListener);
    }

    @Override
    public void onBindViewHolder(PodcastEpisodeItemViewHolder holder, int position) {
        holder.bind(podcast, items.get(position), lifecycleOwner, playerHandler, downloadHandler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
