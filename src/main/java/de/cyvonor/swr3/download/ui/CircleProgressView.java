/*
 * Draws a circular progress ring: a faint full circle, with an arc on top whose sweep grows with
 * the progress value. init reads an optional background drawable attribute, then setColor builds
 * both paints from one color resource. onMeasure forces a square size and computes the inset oval,
 * and onDraw paints the two strokes. setProgress and setColor both call invalidate, so a redraw
 * follows every change.
 */
package de.cyvonor.swr3.download.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.cyvonor.swr3.app_implementation.common.R;

public class CircleProgressView extends View {
    private Paint foregroundPaint, backgroundPaint;
    private float strokeWidth = 4f;
    private float progress = 0;
    private int min = 0;
    private int max = 100;
    private int startAngle = -90;
    private int color_2 = R.color.black_500;
    /**
     * -1 marks that no background attribute was given; init and setColor both test for it before
     * touching the background.
     */
    private int background = -1;

    private RectF rectF;

    public CircleProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attrs) {
        rectF = new RectF();
        // Only the background attribute is read from the styled attributes, and the finally block
        // recycles the TypedArray even if the lookup throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, 0, 0);

        try {
            background = a.getResourceId(R.styleable.CircleProgressView_background, background);
        } finally {
            a.recycle();
        }

        if (background != -1) {
            setBackgroundResource(background);
        }
        // Runs after the background is read so that the first tint reaches it; it also creates the
        // paints that onDraw needs.
        setColor(color_2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Taking the smaller side keeps the ring circular: with 300 by 200 available, the view
        // measures 200 by 200.
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // The stroke is centered on the oval's edge, so insetting by 4 plus half the stroke width
        // leaves a 4 px margin: with strokeWidth 4 and size 100, the oval spans 6 to 94.
        rectF.set(4 + strokeWidth / 2f, 4 + strokeWidth / 2f, min - 4 - strokeWidth / 2f, min - 4 - strokeWidth / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        // The sweep is proportional to progress over max: progress 25 with max 100 gives 90
        // degrees, drawn clockwise from -90, which is the top of the circle.
        float angle = 360 * progress / max;
        canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Scales only the alpha channel: factor 0.3 turns alpha 255 into 77 and keeps the RGB values.
     */
    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Expects a color resource id, not a color int, because the argument is resolved through the
     * resources first.
     */
    public void setColor(int color) {
        color = getResources().getColor(color);
        if (background != -1) {
            setBackgroundTintList(ColorStateList.valueOf(color));
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The track uses the same color at 30 percent of its alpha, so the foreground arc stands
        // out against it.
        backgroundPaint.setColor(adjustAlpha(color, 0.3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);

        invalidate();
    }

}
