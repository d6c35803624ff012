package de.cyvonor.android.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Frame around the home screen. While an overlay is open, activate() lays a dark shade over its
 * content, and deactivate() takes the shade away again.
 */
public class HomeShadowFrameLayout extends FrameLayout {

    /** Black at 40 % opacity. */
    private static final int SHADOW_COLOR = 0x66000000;

    public HomeShadowFrameLayout(Context context) { super(context); }
    public HomeShadowFrameLayout(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    public HomeShadowFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void activate() {
        setForeground(new ColorDrawable(SHADOW_COLOR));
    }

    public void deactivate() {
        setForeground(null);
    }
}
