/*
 * Card-shaped button that shows one playback command and follows two live values: the current
 * command and a loading flag. Each command sets the icon, the spoken PLAY or PAUSE description and
 * the click listener. The loading flag pulses the whole view's alpha. onFinishInflate must run
 * before bind or indicateLoading, because it finds the icon child and builds the pulse animator;
 * create() inflates the layout that provides both.
 */
package de.cyvonor.swr3.player.cmds.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.interfaces.player.PlaybackCommand;
import de.cyvonor.swr3.interfaces.player.PlaybackCommandOperation;

import timber.log.Timber;

public class PlaybackCommandView extends CardView implements Observer<Boolean> {

    private ImageView iconView;

    private ObjectAnimator pulse;

    private ColorStateList bgTint;

    /**
     * This constructor skips init, so bgTint stays null and the background is never retinted on
     * state changes.
     */
    public PlaybackCommandView(Context context) {
        super(context);
    }

    public PlaybackCommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlaybackCommandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs,  int defStyleAttr) {
        Timber.v(false, "init PlaybackCommandView");
        // The TypedArray is recycled once the tint has been read.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.PlaybackCommandView, defStyleAttr, 0);

        // Null when the style does not set the attribute; drawableStateChanged checks for that.
        bgTint = a.getColorStateList(R.styleable.PlaybackCommandView_backgroundTint);

        setClickable(true);
        a.recycle();
    }

    /**
     * Indicates that work in progress is going on by pulsing the view's alpha.
     */
    public void indicateLoading(boolean isLoading) {
        // Needs onFinishInflate to have built pulse; start restarts the animation from full alpha.
        if(isLoading) {
            pulse.start();
        } else {
            pulse.cancel();
            // cancel stops at the current frame, for example alpha 0.6, so full opacity is
            // restored explicitly.
            this.setAlpha(1f);
        }
    }

    private void initLoadingAnimation() {

        // Keyframes 1 → 0.3 → 1 over 1000 ms. The pulse repeats until cancelled, and REVERSE plays
        // the symmetric keyframes backwards on every other cycle.
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f);
        pulse.setDuration(1000);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The icon comes from the inflated layout's children, so a bare instance without that
        // layout has nothing to show.
        iconView = findViewById(R.id.view_playbackCommand_iconImageView);
        if(iconView == null) {
            throw new RuntimeException("Do not create instance of this class in XML, you have to include the layout file");
        }
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.playback_icon));

        initLoadingAnimation();
    }

    /**
     * bind the view to the provided live data commands.
     */
    public void bind(LifecycleOwner owner, LiveData<PlaybackCommand> currentPlaybackCommand, LiveData<Boolean> isLoading) {
        Timber.v(false, "bind() | %s", currentPlaybackCommand);

        // observer on the command. The command defines the view state
        currentPlaybackCommand.observe(owner, this::updateFrom);

        isLoading.observe(owner, this::indicateLoading);
    }

    /**
     * set icon resource from external
     */
    public void setIconFromExternal(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    private void updateFrom(PlaybackCommand cmd) {

        // Resume and Start announce PLAY; every other operation, including ones added later,
        // announces PAUSE.
        if(cmd.getOp() == PlaybackCommandOperation.Resume || cmd.getOp() == PlaybackCommandOperation.Start ) {
            // Init state to start playback, if user will click it
            setContentDescription( ContentDescriptionUtils.getActionDescription(AccessibilityAction.PLAY));
        } else {
            setContentDescription( ContentDescriptionUtils.getActionDescription(AccessibilityAction.PAUSE));
        }

        Timber.v(false, "updateFrom() | %s", cmd);

        iconView.setImageResource(cmd.getIcon().iconResId);
        // The listener comes from the command, so a click always runs the most recently emitted
        // command.
        setOnClickListener(cmd.createCommandClickListener());
    }

    /**
     * inflate new view from xml inflation
     */
    public static PlaybackCommandView create(ViewGroup parent) {
        // attachToRoot is false: the parent is used only for layout params, and the caller must
        // add the view itself.
        return (PlaybackCommandView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_playback_command, parent, false);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // bgTint is not set yet when this is called before init()
        if ((bgTint != null) && bgTint.isStateful()) {
            // Only a stateful tint changes with pressed or focused state; a plain colour needs no
            // update here.
            updateBackgroundTintColor();
        }
    }

    private void updateBackgroundTintColor() {
        // Falls back to 0, fully transparent, when no entry matches the current drawable state.
        setCardBackgroundColor(bgTint.getColorForState(getDrawableState(), 0));
    }

    @Override
    public void onChanged(Boolean isLoading) {
        Timber.v(false, "onChanged() | %s", isLoading);
        indicateLoading(isLoading);
    }
}
