/*
 * Shows a track's title; in the mini player variant it appends the second line after " - ". The
 * mini player flag is read once from the XML attributes in every constructor. Live updates through
 * onChanged are dropped while paused once text has been set. bind(Track) and trackChangedLocal
 * always apply their track. bind(String) sets text without counting it as set.
 */
package de.cyvonor.swr3.tracks.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * Titel (erste Zeile)
 *
 */
public class TrackInfoTitleTextView extends AppCompatTextView implements Observer<Track> {

    /**
     * isMiniPlayer stays false when the attribute is absent or the view is built from code.
     */
    private boolean playerPaused, hasBeenSetOnce = false, isMiniPlayer;

    public TrackInfoTitleTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TrackInfoTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TrackInfoTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TrackInfoTitleTextView, defStyle, 0);
        isMiniPlayer = a.getBoolean(R.styleable.BackToLiveView_isMiniPlayer, false);
        // The TypedArray is recycled right after reading, because it must not be used again once
        // recycled.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setSelected(true);
    }

    public void bind(String title) {
        // This does not set hasBeenSetOnce, so the next live emission still gets through even
        // while paused.
        this.setText(title);
    }

    public void bind(Track track) {
        updateFrom(track);
    }

    @Override
    public void onChanged(Track track) {
        if (playerPaused && hasBeenSetOnce) return;
        updateFrom(track);
    }

    public void trackChangedLocal(Track track) {
            updateFrom(track);
    }

    private void updateFrom(Track track) {
        String text = track.getTitle();
        // For example, title "Song" with second line "Artist" gives "Song - Artist" in the mini
        // player, and a null or empty second line leaves just "Song". Outside the mini player the
        // second line is left to the subtitle view.
        if (isMiniPlayer && track.getSecondLine() != null && !track.getSecondLine().isEmpty())
            text += " - " + track.getSecondLine();
        this.setText(text);
        hasBeenSetOnce = true;
    }

    public void setPlayerPaused(boolean playerPaused) {
        this.playerPaused = playerPaused;
    }
}
