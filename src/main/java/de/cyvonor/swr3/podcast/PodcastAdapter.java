/*
 * Feeds a RecyclerView with podcast overview rows: update replaces the whole list and redraws,
 * onCreateViewHolder inflates a row and hands it the navigation delegate, and onBindViewHolder
 * passes each item to its holder for display.
 */
package de.cyvonor.swr3.podcast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.home.NavigationDelegate;

import java.util.ArrayList;
import java.util.List;

public class PodcastAdapter extends RecyclerView.Adapter<PodcastOverviewItemViewHolder> {

    private NavigationDelegate navigationRequestListener;
    /**
     * The adapter keeps its own list of rows, and update refills it in place instead of holding on
     * to the caller's list.
     */
    private List<SubContent> items = new ArrayList<>();

    PodcastAdapter(NavigationDelegate navigationRequestListener) {
        this.navigationRequestListener = navigationRequestListener;
    }

    public void update(List<SubContent> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PodcastOverviewItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_overview, parent, false);
        return new PodcastOverviewItemViewHolder(view, navigationRequestListener);
    }

    @Override
    public void onBindViewHolder(PodcastOverviewItemViewHolder holder, int position) {
        // Every item must be a ContentCollection, or this cast throws when the row is shown.
        holder.bind((ContentCollection)items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
