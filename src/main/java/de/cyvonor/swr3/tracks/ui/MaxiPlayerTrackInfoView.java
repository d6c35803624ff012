/*
 * Combines a title row and a subtitle row into one layout and passes binding, pause state and
 * locally chosen tracks on to both. After inflation it looks up the two child views by id, and
 * every other method uses them, so nothing else may be called before onFinishInflate has run. The
 * LiveData bind makes the title view and the subtitle view observe the same track source, and it
 * remembers that source so unbind can detach this owner's observers. The String overloads set
 * fixed text without observing anything. receiveNewScrubBarTrack pushes a track straight to both
 * rows.
 */
package de.cyvonor.swr3.tracks.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarTrackListener;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * Maxiplayer-Trackansicht aus Titel- und Untertitelzeile.
 *
 */
public class MaxiPlayerTrackInfoView extends ConstraintLayout implements ScrubBarTrackListener {

    TrackInfoTitleView trackInfoTitleView;
    TrackInfoSubtitleTextView trackInfoSubtitleTextView;
    /**
     * Only the LiveData bind sets this, so after a String bind, unbind has no subtitle observer to
     * remove.
     */
    private LiveData<Track> trackNow;

    public MaxiPlayerTrackInfoView(@NonNull Context context) {
        super(context);
    }

    public MaxiPlayerTrackInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxiPlayerTrackInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        trackInfoTitleView = findViewById(R.id.trackInfo_title_view);
        trackInfoSubtitleTextView = findViewById(R.id.trackInfo_subtitle_textView);
    }

    public void setPlayerPaused(boolean playerPaused) {
        // Pausiere Updates von Titel und Untertitel
        trackInfoTitleView.setPlayerPaused(playerPaused);
        trackInfoSubtitleTextView.setPlayerPaused(playerPaused);
    }

    public void bind(LifecycleOwner lifecycleOwner, LiveData<Track> track, LiveData<Boolean> isPlaying) {
        this.trackNow = track;
        trackInfoTitleView.bind(lifecycleOwner, track, isPlaying);
        // The subtitle view is itself an Observer of Track, so it gets every emitted track except
        // those it drops while paused after its first text.
        track.observe(lifecycleOwner, trackInfoSubtitleTextView);
    }

    public void bind(LifecycleOwner lifecycleOwner, String title, LiveData<Boolean> isPlaying) {
        trackInfoTitleView.bind(lifecycleOwner, title, isPlaying);
    }

    public void bind(LifecycleOwner lifecycleOwner, String title, String subtitle, LiveData<Boolean> isPlaying) {
        trackInfoTitleView.bind(lifecycleOwner, title, isPlaying);
        // An empty subtitle hides the subtitle row; a null subtitle throws from isEmpty inside
        // updateText.
        trackInfoSubtitleTextView.updateText(subtitle);
    }

    public void unbind(LifecycleOwner lifecycleOwner) {
        trackInfoTitleView.unbind(lifecycleOwner);
        if (trackNow != null) {
            // removeObservers drops every observer this owner registered on the track, which
            // covers the subtitle view and also the title text view.
            trackNow.removeObservers(lifecycleOwner);
            trackNow = null;
        }
    }

    @Override
    public void receiveNewScrubBarTrack(Track track) {
        trackInfoTitleView.receiveNewScrubBarTrack(track);
        // trackChangedLocal ignores the pause flag, so a track picked on the scrub bar always
        // shows, even while live updates are held back.
        trackInfoSubtitleTextView.trackChangedLocal(track);
    }
}
