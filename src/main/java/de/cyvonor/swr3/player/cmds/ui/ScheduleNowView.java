package de.cyvonor.swr3.player.cmds.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.player.ui.scrubbar.interfaces.ScrubBarListener;
import de.cyvonor.swr3.tracks.data.ScheduleNow;

import java.util.List;

import timber.log.Timber;

/**
 * Represents scheduled content of the current streaming broadcast.
 */
public class ScheduleNowView extends ConstraintLayout
        implements ScrubBarListener {

    public static final float SCHEDULE_NOW_BIAS_ACTIVE = 0f;
    public static final float SCHEDULE_NOW_BIAS_INACTIVE = 0.5f;

    /**
     * main line
     */
    private TextView titleView;
    /**
     * optional, filled with the subtitle of the broadcast/scheduled content
     */
    private TextView subtitleView;
    /**
     * optional anchor line
     */
    private TextView anchorView;

    /**
     * The airtime [from-till] of the content
     */
    private TextView airtimeView;



    /**
     * Height the parent has on screen, or its natural height before its first layout. It is read
     * in updateFrom and compared in checkForContentHeight.
     */
    private int parentHeight;
    /**
     * true -> ignore updates from the bound live data.
     */
    private boolean playerPaused;
    /**
     * for updating and restoring shape of the child elements
     */
    private ConstraintSet rootContentConstraintSet;

    // bind stuff
    private LiveData<ScheduleNow> scheduleNow;
    /**
     * Kept so unbind() can remove exactly this observer.
     */
    private Observer<ScheduleNow> scheduleNowObserver;

    public ScheduleNowView(Context context) {
        super(context);
    }

    public ScheduleNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleNowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.item_schedule_now_titleTextView);
        subtitleView = findViewById(R.id.item_schedule_now_subtitleTextView);
        anchorView = findViewById(R.id.item_schedule_now_anchorView);
        airtimeView = findViewById(R.id.item_schedule_now_airtimeView);
        rootContentConstraintSet = new ConstraintSet();
        // Snapshot of the inflated constraints. The bias animators change this copy and apply it
        // to the layout on every frame.
        rootContentConstraintSet.clone(this);
    }

    // Scrub-Bar Callbacks
    /////////////////////////////////////////////////////////////////////

    public void onScrubBarShow(ScheduleNow data) {
        // Unlike bound updates, this applies data even while the player is paused.
        updateFrom(data);
    }

    public void setPlayerPaused(boolean playerPaused) {
        // Updates skipped while paused are not replayed when this turns false. The old content
        // stays until the next emission.
        this.playerPaused = playerPaused;
    }

    // Scrub-Bar Callbacks with transform
    /////////////////////////////////////////////////////////////////////

    /**
     * Animates the horizontal bias of the given view towards the left.
     */
    private ValueAnimator getAlignLeftAnimator(final int viewResId) {
        // Bias 0.5 centers the view between its horizontal constraints, and 0 pins it to the start
        // side.
        ValueAnimator va = ValueAnimator.ofFloat(0.5f, 0.0f);
        int mDuration = getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration); //in milliseconds
        va.setDuration(mDuration);
        va.addUpdateListener(valueAnimator -> {
            rootContentConstraintSet.setHorizontalBias(viewResId, (float) valueAnimator.getAnimatedValue());
            // applyTo also writes the visibility stored in the set. The content is therefore
            // reapplied below, so that visibilities match the data again.
            rootContentConstraintSet.applyTo(this);

            // Null before bind() and after unbind(). In that case the frame only moves the views.
            if(scheduleNow != null) {
                // reapply the current content
                updateFrom(scheduleNow.getValue());
            }
        });
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        va.setInterpolator(accelerateDecelerateInterpolator);

        return va;
    }

    /**
     * Animates the horizontal bias of the given view towards the center.
     */
    private ValueAnimator getCenterAnimator(final int viewResId) {
        // Mirror of getAlignLeftAnimator: the bias runs from 0 back to 0.5.
        ValueAnimator va = ValueAnimator.ofFloat(0f, 0.5f);
        int mDuration = getContext().getResources().getInteger(R.integer.maxiplayer_anim_duration); //in milliseconds
        va.setDuration(mDuration);
        va.addUpdateListener(valueAnimator -> {
            rootContentConstraintSet.setHorizontalBias(viewResId, (float) valueAnimator.getAnimatedValue());
            rootContentConstraintSet.applyTo(this);

            if(scheduleNow != null) {
                // reapply the current content
                updateFrom(scheduleNow.getValue());
            }
        });
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        va.setInterpolator(accelerateDecelerateInterpolator);

        return va;
    }


    // Update general ScheduleNow "view logic"
    /////////////////////////////////////////////////////////////////////

    @Override
    public void toggleUI(boolean isScrubBarVisible, List<Animator> animatorList) {
        // Animators are only added to the list; starting them is left to the caller.
        if(isScrubBarVisible) {
            alignContentLeft(animatorList);
        } else {
            centerContent(animatorList);
        }
    }

    /**
     * adds animators that align the visible views to the left
     */
    private void alignContentLeft(List<Animator> animatorList) {
        // Only visible children get an animator. A hidden child keeps whatever bias the set
        // already holds.
        if(titleView.getVisibility() == View.VISIBLE) {
            animatorList.add(getAlignLeftAnimator(R.id.item_schedule_now_titleTextView));
        }

        if(subtitleView.getVisibility() == View.VISIBLE) {
            animatorList.add(getAlignLeftAnimator(R.id.item_schedule_now_subtitleTextView));
        }

        if(anchorView.getVisibility() == View.VISIBLE) {
            animatorList.add(getAlignLeftAnimator(R.id.item_schedule_now_anchorView));
        }

        if(airtimeView.getVisibility() == View.VISIBLE) {
            animatorList.add(getAlignLeftAnimator(R.id.item_schedule_now_airtimeView));
        }
    }

    private void centerContent(List<Animator> animatorList) {
        if(titleView.getVisibility() == View.VISIBLE) {
            animatorList.add(getCenterAnimator(R.id.item_schedule_now_titleTextView));
        }

        if (subtitleView.getVisibility() == View.VISIBLE) {
            animatorList.add(getCenterAnimator(R.id.item_schedule_now_subtitleTextView));
        }

        if(anchorView.getVisibility() == View.VISIBLE) {
            animatorList.add(getCenterAnimator(R.id.item_schedule_now_anchorView));
        }

        if(airtimeView.getVisibility() == View.VISIBLE) {
            animatorList.add(getCenterAnimator(R.id.item_schedule_now_airtimeView));
        }
    }

    /**
     * update texts and visibility of the views from the given content
     */
    private void updateFrom(ScheduleNow toShow) {

        if(toShow == null) {
            Timber.e("updateFrom() | NULL argument");
            return;
        }

        // TextUtils.isEmpty covers both null and "" for the title and the subtitle.
        if(!TextUtils.isEmpty(toShow.title) ) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(toShow.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(toShow.subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(toShow.subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // Anchor and airtime are shown whenever they are non-null, with no emptiness check.
        if(toShow.anchor != null ) {
            anchorView.setVisibility(View.VISIBLE);
            anchorView.setText(getContext().getString(R.string.with_format, toShow.getFormattedAnchorList(TboApplication.getAppContext())));
        } else {
            anchorView.setVisibility(View.GONE);
        }

        if(toShow.airtime != null) {
            airtimeView.setVisibility(VISIBLE);
            airtimeView.setText(toShow.airtime.toFormattedString());
        } else {
            airtimeView.setVisibility(GONE);
        }

        View parent = (View) getParent();
        // Measuring the parent without constraints also re-measures the children, so their
        // measured heights reflect the texts just set. The view must have a parent when content is
        // applied.
        parent.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        parentHeight  = parent.getHeight() > 0 ? parent.getHeight() : parent.getMeasuredHeight();
        checkForContentHeight();
    }

    private void checkForContentHeight() {
        // if children measurement is larger then space hide airtime.
        boolean contentIsLargerThanSpaceForInfoText = subtitleView.getMeasuredHeight() + anchorView.getMeasuredHeight() + airtimeView.getMeasuredHeight() > parentHeight;
        if(contentIsLargerThanSpaceForInfoText) {
            // Airtime is the only line given up. The next updateFrom shows it again when the data
            // has an airtime.
            airtimeView.setVisibility(View.GONE);
        }
    }

    /**
     * bind observer on {@link ScheduleNow} live data.
     *
     * @param owner the owner (activity) to bind
     * @param scheduleNow the data to observe.
     */
    public void bind(LifecycleOwner owner, LiveData<ScheduleNow> scheduleNow) {
        this.scheduleNow = scheduleNow;
        scheduleNowObserver = scheduleNowObject -> {
            if(playerPaused) {
                // ignore updates while the player is paused
            } else {
                updateFrom(scheduleNowObject);
            }
        };
        scheduleNow.observe(owner, scheduleNowObserver);
    }

    /**
     * remove observer from livedata objects
     */
    public void unbind() {
        // A second call does nothing, since scheduleNow is already null.
        if(scheduleNow != null) {
            scheduleNow.removeObserver(scheduleNowObserver);
            scheduleNow = null;
        }
    }
}
