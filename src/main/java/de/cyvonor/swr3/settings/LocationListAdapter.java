/*
 * Shows a list of GeoPosition entries as city names and reports a tapped entry to the
 * LocationClickListener given at construction. setData replaces the adapter's own copy of the list
 * and redraws every row. onCreateViewHolder inflates one row layout for each holder, and
 * onBindViewHolder passes the entry at the position and the listener to that holder's bind.
 */
package de.cyvonor.swr3.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.weather.model.geo.GeoPosition;
import de.cyvonor.swr3.settings.interfaces.LocationClickListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Own list, so later changes to the caller's list do not reach the rows until setData is
     * called again.
     */
    private final ArrayList<GeoPosition> items = new ArrayList<>();
    private LocationClickListener locationClickListener;

    public LocationListAdapter(LocationClickListener listener) {
        locationClickListener = listener;
    }


    /**
     * Clearing first means that passing the same list twice does not duplicate rows.
     * notifyDataSetChanged redraws all rows rather than animating single changes.
     */
    public void setData(List<GeoPosition> itemList) {
        this.items.clear();
        this.items.addAll(itemList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_location_list, parent, false);

        return new LocationViewholder(viewItem);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates LocationViewholder, so this cast matches every
        // holder it receives.
        LocationViewholder viewholder = (LocationViewholder) holder;
        GeoPosition item = items.get(position);
        viewholder.bind(item, locationClickListener);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class LocationViewholder extends RecyclerView.ViewHolder {

        private final TextView locationText;

        LocationViewholder(View itemView) {
            super(itemView);

            locationText = itemView.findViewById(R.id.item_setting_location_list_text);
        }

        public void bind(GeoPosition item, LocationClickListener
                locationClickListener) {
            locationText.setText(item.city);
            // Only taps on the text view register. The lambda captures this item, and the next
            // bind of the holder replaces it.
            locationText.setOnClickListener(v ->  {
                Timber.i(false, "on location clicked: " + item.toString());
                locationClickListener.onLocationClick(item);
            });
        }
    }
}
