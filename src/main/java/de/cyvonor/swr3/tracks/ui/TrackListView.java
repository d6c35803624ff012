/*
 * A LinearLayout for showing a track list, with the four standard view constructors so it can be
 * built in code or inflated from XML with optional style attributes and a default style resource.
 */
package de.cyvonor.swr3.tracks.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.swr3.tracks.data.TrackList;

import timber.log.Timber;

public class TrackListView extends LinearLayout {

    public TrackListView(Context context) {
        super(context);
    }

    public TrackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TrackListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bind(TrackList trackList, LifecycleOwner lifecycleOwner) {
        // Writes the list's string form to the Timber log; lifecycleOwner is not used here.
        Timber.logTodo("bind() | trackList: %s", trackList);
    }
}
