package de.cyvonor.swr3.player.cmds.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.interfaces.basic.cmds.CommandClickListener;
import de.cyvonor.swr3.interfaces.basic.cmds.IsEnabledProperty;
import de.cyvonor.swr3.interfaces.basic.cmds.IsWorkingProperty;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;

import timber.log.Timber;

/**
 * default implementation of a view that represents a
 * {@link de.cyvonor.swr3.interfaces.player.PlayerCommand}:
 * an icon with an optional number text.
 */
public class PlayerCommandView extends CardView implements Observer<IsEnabledProperty> {

    // Working state attributes
    private ObjectAnimator pulse;
    /**
     * Background tint list. It is null unless the attribute is set; stateful lists are resolved in
     * drawableStateChanged.
     */
    private ColorStateList bgTint;

    // Style attributes
    private PlayerCommandImageView iconView;
    // optional number text
    private TextView commandText;
    /**
     * 25 % of 255 gives alpha 63, because 6375 / 100 is truncated by integer division.
     */
    private static final int OPACITY_PERCENTAGE = 25;

    public PlayerCommandView(Context context) {
        super(context);
    }

    public PlayerCommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayerCommandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs,  int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.PlayerCommandView, defStyleAttr, 0);

        bgTint = a.getColorStateList(R.styleable.PlayerCommandView_backgroundTint);

        setClickable(true);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up here and used by bind() without checks, so bind() must come
        // after inflation.
        iconView = findViewById(R.id.item_player_cmd_iconView);
        commandText = findViewById(R.id.item_player_cmd_text);
        initWorkingAnimation();
    }

    /**
     * Initialize content and callback for a command.
     * <ul>
     *     <li>Icon as image for command.</li>
     *     <li>(Optional number text.)</li>
     *     <li>Click-Listener to encapsulate transparent object command.</li>
     *     <li>Observer on "isEnabled" so we notice a change.</li>
     *     <li>Observer on "isWorking" so we notice a change.</li>
     * </ul>
     */
    public void bind(PlayerCommand cmd, LifecycleOwner owner) {
        iconView.bind(cmd);
        if(cmd.getNumber() != null) {
            commandText.setText(cmd.getNumber().toString());
        } else {
            // Hide the text when there is no number.
            commandText.setVisibility(View.GONE);
        }
        // This view is itself the enabled observer; see onChanged for the dimming.
        cmd.getIsEnabled().observe(owner, this);
        CommandClickListener clickListener = cmd.createCommandClickListener();
        // create observer wrapper so we check enable state.
        setOnClickListener((view) -> {
            // read the current value directly from the live data
            IsEnabledProperty isEnabled = cmd.getIsEnabled().getValue();
            // A null value means no enabled state has been posted yet, and it is treated as
            // disabled. The click is dropped, not queued.
            if (isEnabled != null && isEnabled.isEnabled()) {
                clickListener.onClick(view);
            }
        });
        cmd.getIsWorking().observe(owner, this::indicateWorking);

        // that's important for accessibility support
        setFocusable(true);

        setContentDescription(ContentDescriptionUtils.getCommandDescription(cmd));
    }

    /**
     * inflate new view from xml inflation
     */
    public static PlayerCommandView create(ViewGroup parent) {
        return (PlayerCommandView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player_cmd, parent, false);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // bgTint is not set yet when this is called before init()
        if(bgTint != null) {
            Timber.d(false, "bgTint.isStateful | %s", bgTint.isStateful());
        }
        if ((bgTint != null) && bgTint.isStateful()) {
            updateBackgroundTintColor();
        }
    }

    private void updateBackgroundTintColor() {
        setCardBackgroundColor(bgTint.getColorForState(getDrawableState(), 0));
    }

    @Override
    public void onChanged(IsEnabledProperty isEnabledProperty) {
        // mutate() comes first so the alpha change stays on this view's drawable and does not
        // reach other views that use the same resource.
        if(isEnabledProperty.isEnabled()) {
            // as this style check only enables and disables the views alpha,
            // we always jump back to max value here. Note that CommandView-alpha
            // is different thing, as this function is used in working-state.
            iconView.getDrawable().mutate().setAlpha(255);
            // withAlpha replaces the alpha of every state color, restoring full opacity after a
            // disabled phase.
            ColorStateList csl = commandText.getTextColors().withAlpha(255);
            commandText.setTextColor(csl);
        } else {
            // disabled: reduce icon and text alpha to OPACITY_PERCENTAGE.
            iconView.getDrawable().mutate().setAlpha(255*OPACITY_PERCENTAGE/100);
            ColorStateList csl = commandText.getTextColors().withAlpha(255*OPACITY_PERCENTAGE/100);
            commandText.setTextColor(csl);
        }
    }

    // Working state stuff
    ///////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * Indicates that work in progress is going on by pulsing the view's alpha.
     */
    private void indicateWorking(IsWorkingProperty isWorking) {
        if(isWorking == IsWorkingProperty.TRUE) {
            pulse.start();
        } else {
            // Any value other than TRUE, including null, counts as not working. Cancelling leaves
            // alpha mid-pulse, so the view is reset to opaque.
            pulse.cancel();
            this.setAlpha(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that leaves the window stops pulsing, so the endless animator lets it go.
        pulse.cancel();
    }

    private void initWorkingAnimation() {

        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f);
        pulse.setDuration(1000);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
    }
}
