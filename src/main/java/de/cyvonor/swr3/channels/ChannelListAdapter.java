/*
 * RecyclerView adapter for the channel picker: until setData is first called it shows six
 * placeholder rows, afterwards one row per channel with the main channel on top. A single
 * viewTypeState field, not the position, decides row count, view type and layout, so the whole
 * list switches mode at once and never returns to placeholders. Taps on a row's container or play
 * button go to the ItemClickDelegate.
 */
package de.cyvonor.swr3.channels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.GenericViewHolder;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ContentImageView;
import de.cyvonor.swr3.home.ItemClickDelegate;
import de.cyvonor.swr3.player.cmds.ui.PlaybackCommandView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_SHOW_PLACEHOLDERS = 1;
    private final int VIEW_TYPE_SHOW_CHANNELS = 2;
    private final int NUMBER_PLACE_HOLDERS = 6;

    private final ArrayList<ChannelApp> items;
    private final ItemClickDelegate channelClickListener;

    /**
     * Either VIEW_TYPE_SHOW_PLACEHOLDERS or VIEW_TYPE_SHOW_CHANNELS, shared by every position.
     */
    private int viewTypeState;

    public ChannelListAdapter(ItemClickDelegate channelClickListener) {
        this.items = new ArrayList<>();
        this.channelClickListener = channelClickListener;
        viewTypeState = VIEW_TYPE_SHOW_PLACEHOLDERS;
        notifyDataSetChanged();
    }

    public void setData(List<ChannelApp> list) {
        viewTypeState = VIEW_TYPE_SHOW_CHANNELS;
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen; an empty list switches to channel mode with zero rows, which removes the
        // placeholders.
        items.clear();
        items.addAll(list);
        //add main channel to top of list
        Collections.sort(items, (channelApp, t1) ->
                Boolean.compare(t1.isMainChannel(), channelApp.isMainChannel()));
        // The comparator compares t1 to channelApp, reversing the order so true sorts before
        // false; Collections.sort is stable, so the rest keep their input order, e.g. [A, M, B]
        // with M as main becomes [M, A, B].
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Switches on viewTypeState instead of viewType; both agree because getItemViewType
        // returns the state. Placeholder holders carry no data and are never bound.
        switch (viewTypeState) {
            case VIEW_TYPE_SHOW_PLACEHOLDERS:
                View placeHolderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_item_channel_placeholder, parent, false);
                return new GenericViewHolder(placeHolderView);
            case VIEW_TYPE_SHOW_CHANNELS:
                View channelView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_item_channel, parent, false);
                return new ChannelViewHolder(channelView);
            default:
                View defaultChannelView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_item_channel, parent, false);
                return new ChannelViewHolder(defaultChannelView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because in channel mode getItemViewType reports the channel type, so
        // RecyclerView only hands over holders created for that type.
        if (viewTypeState == VIEW_TYPE_SHOW_CHANNELS) {
            ((ChannelViewHolder) holder).bind(items.get(position), channelClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return viewTypeState == VIEW_TYPE_SHOW_PLACEHOLDERS ? NUMBER_PLACE_HOLDERS : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeState;
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        private final ContentImageView channelLogoImageView;
        private final PlaybackCommandView playbackCommandView;
        private final View channelContainer;

        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            channelLogoImageView = itemView.findViewById(R.id.item_sub_content_channel_image);
            channelContainer = itemView.findViewById(R.id.channel_container);
            playbackCommandView = itemView.findViewById(R.id.item_channel_playback_command_view);
        }

        public void bind(ChannelApp channelApp, ItemClickDelegate channelClickListener) {
            channelLogoImageView.setChannel(channelApp.getIconRef());
            // Listeners are replaced on every bind, so a recycled holder always reports the
            // channel it currently shows.
            channelContainer.setOnClickListener(v -> {
                Timber.i(false, "on channel clicked: " + channelApp.toString());
                channelClickListener.onChannelClicked(channelApp);
            });
            playbackCommandView.setOnClickListener(v -> {
                Timber.i(false, "on channel clicked: " + channelApp.toString());
                channelClickListener.onChannelClicked(channelApp);
            });
            playbackCommandView.setIconFromExternal(R.drawable.ic_play);
            playbackCommandView.setCardElevation(0f);
        }

    }
}
