/*
 * Supplies the rows of a RecyclerView of shows from an internal list that update replaces as a
 * whole. The navigation delegate goes to each holder once, when it is created. The lifecycle
 * owner, player handler and download handler go to it on every bind, so a recycled holder always
 * gets this adapter's handlers.
 */
package de.cyvonor.swr3.sendungen;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends RecyclerView.Adapter<ShowOverviewItemViewHolder> {

    private NavigationDelegate navigationRequestListener;
    private PlayerHandler playerHandler;
    private LifecycleOwner owner;
    private DownloadHandler downloadHandler;

    /**
     * Owned by the adapter. update copies the given elements in, so later changes to the caller's
     * list do not show until update is called again.
     */
    private List<SubContent> items = new ArrayList<>();

    ShowAdapter(NavigationDelegate navigationRequestListener, PlayerHandler playerHandler, LifecycleOwner owner, DownloadHandler downloadHandler) {
        this.navigationRequestListener = navigationRequestListener;
        this.playerHandler = playerHandler;
        this.owner = owner;
        this.downloadHandler = downloadHandler;
    }

    /**
     * The list is cleared before adding, so data must not be null. An empty list leaves zero rows,
     * and notifyDataSetChanged then rebinds every visible row.
     */
    public void update(List<SubContent> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShowOverviewItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowOverviewItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shows_overview_item, parent, false), navigationRequestListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowOverviewItemViewHolder holder, int position) {
        holder.bind(items.get(position), owner, playerHandler, downloadHandler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
