/*
 * Stand-in for mmin18's RealtimeBlurView (com.github.mmin18:realtimeblurview is not served). It
 * does not blur what lies behind it: while the blur radius is above zero it draws its overlay
 * colour, so the content behind it is dimmed instead.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private static final int OVERLAY_COLOR = 0xAAFFFFFF;

    private float blurRadius;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurRadius > 0) {
            canvas.drawColor(OVERLAY_COLOR);
        }
    }
}
