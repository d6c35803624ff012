/*
 * Pairs a playing indicator with the title text and routes data to each. The LiveData-of-Track
 * bind makes the text view observe the track and the indicator observe isPlaying, and stores both
 * so unbind can detach this owner. The String and Track overloads observe only isPlaying, set the
 * text once and store nothing, so unbind does not reach the isPlaying observer they added. The
 * children are found in onFinishInflate, so every other method needs inflation to be finished
 * first.
 */
package de.cyvonor.swr3.tracks.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.player.ui.equalizer.PlayingIndicatorView;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarTrackListener;
import de.cyvonor.swr3.tracks.data.Track;

/**
 * Titel und Abspielanzeige
 *
 */
public class TrackInfoTitleView extends RelativeLayout implements ScrubBarTrackListener {

    private PlayingIndicatorView playingIndicatorView;
    private TrackInfoTitleTextView trackInfoTitleTextView;
    private LiveData<Track> track;
    private LiveData<Boolean> isPlaying;

    public TrackInfoTitleView(Context context) {
        super(context);
    }

    public TrackInfoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackInfoTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playingIndicatorView = (PlayingIndicatorView) findViewById(R.id.trackinfo_playingindicator);
        // The casts assume the layout ids point to these exact types; any other view type throws
        // ClassCastException.
        trackInfoTitleTextView = (TrackInfoTitleTextView) findViewById(R.id.trackinfo_title_textview);
    }

    public void setPlayerPaused(boolean playerPaused) {
        // Pausing only affects the text; the indicator keeps following isPlaying.
        trackInfoTitleTextView.setPlayerPaused(playerPaused);
    }

    public void bind(LifecycleOwner lifecycleOwner, LiveData<Track> track, LiveData<Boolean> isPlaying) {
        this.isPlaying = isPlaying;
        this.track = track;
        isPlaying.observe(lifecycleOwner, playingIndicatorView);
        // These two observers are what unbind removes through the stored references.
        track.observe(lifecycleOwner, trackInfoTitleTextView);
    }

    public void unbind(LifecycleOwner lifecycleOwner) {
        if (this.track != null) {
            // removeObservers detaches everything this owner registered on the track, including
            // observers a parent view added for other rows.
            track.removeObservers(lifecycleOwner);
            track = null;
        }
        if (isPlaying != null) {
            isPlaying.removeObservers(lifecycleOwner);
            isPlaying = null;
        }
    }

    public void bind(LifecycleOwner lifecycleOwner, String title, LiveData<Boolean> isPlaying) {
        isPlaying.observe(lifecycleOwner, playingIndicatorView);
        trackInfoTitleTextView.bind(title);
    }

    /**
     * Bindet einen festen Track und den Abspielstatus.
     * @param lifecycleOwner der Lifecycle Eigner
     * @param track der anzuzeigende Track
     * @param isPlaying Status
     */
    public void bind(LifecycleOwner lifecycleOwner, Track track, LiveData<Boolean> isPlaying) {
        isPlaying.observe(lifecycleOwner, playingIndicatorView);
        trackInfoTitleTextView.bind(track);
    }

    private boolean isMarqueed(TextView textView) {
        Paint textPaint = new Paint();
        textPaint.set(textView.getPaint());
        if (textView.getWidth() > 0) {
            final int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            final float textWidth = textPaint.measureText(textView.getText().toString());
            return false;
        }
        return true;
    }

    public void setColor(int color) {
        playingIndicatorView.setBarColor(color);
        // The indicator bars and the title text get the same color.
        trackInfoTitleTextView.setTextColor(color);
    }

    @Override
    public void receiveNewScrubBarTrack(Track track) {
        // Only the text changes here, and it bypasses the pause check; the indicator still follows
        // isPlaying.
        trackInfoTitleTextView.trackChangedLocal(track);
    }
}
