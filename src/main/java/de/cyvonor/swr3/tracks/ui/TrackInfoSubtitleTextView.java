/*
 * Shows a track's second line and hides itself when that line is empty. As a LiveData observer it
 * ignores live updates while the player is paused, but only after text has been set once, so the
 * first emission always shows. trackChangedLocal and updateText always apply their value.
 */
package de.cyvonor.swr3.tracks.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.tracks.data.Track;

/**
 * Untertitel (zweite Zeile)
 *
 */
public class TrackInfoSubtitleTextView extends AppCompatTextView implements Observer<Track> {
    /**
     * Lets the first live emission through even while paused, so the row is not left blank when
     * binding happens during a pause.
     */
    private boolean hasBeenSetOnce = false;
    private boolean playerPaused;

    public TrackInfoSubtitleTextView(@NonNull Context context) {
        super(context);
    }

    public TrackInfoSubtitleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackInfoSubtitleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Being selected is what lets a TextView with marquee ellipsizing scroll a line that is
        // too long.
        this.setSelected(true);
    }

    @Override
    public void onChanged(Track track) {
        if (playerPaused && hasBeenSetOnce) return;

        updateFrom(track);
    }

    public void trackChangedLocal(Track track) {
            updateFrom(track);
    }

    public void updateText(String text) {
        // An empty string sets the view to GONE so it takes no layout space; a null string throws
        // NullPointerException here.
        if (text.isEmpty())
            this.setVisibility(GONE);
        else {
            this.setVisibility(VISIBLE);
            this.setText(text);
        }
        // This is set on the GONE path too, so an empty first value still counts and later live
        // updates are dropped while paused.
        hasBeenSetOnce = true;
    }

    private void updateFrom(Track track) {
        updateText(track.getSecondLine());
    }

    public void setPlayerPaused(boolean playerPaused) {
        this.playerPaused = playerPaused;
    }
}
