/*
 * A layout that closes the player when tapped. Once its children are inflated, it registers a
 * click listener on itself that calls onBackPressed on the hosting Activity.
 */
package de.cyvonor.swr3.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.cyvonor.swr3.app_implementation.common.R;

/**
 * Clickable area of the player.
 * A click on this view closes the player by invoking the onBackPressed() method of the current activity context.
 */
public class ClosePlayerView extends LinearLayout {

    private View closeView;

    public ClosePlayerView(Context context) {
        super(context);
    }

    public ClosePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClosePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClosePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here, but the click listener below is set on the whole layout, not on this
        // child.
        closeView = findViewById(R.id.view_player_close_area_clickableView);
        setOnClickListener((view)->{
            // When the view's context is not an Activity, the tap does nothing.
            if(view.getContext() instanceof Activity){
                ((Activity)view.getContext()).onBackPressed();
            }
        });
    }

}
