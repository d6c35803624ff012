/*
 * Header image that slides horizontally to follow the selected home page and vertically to
 * collapse or expand. onMeasure works out the width of the drawable scaled to the view's height
 * and places the image at the first page's offset. scrollToPosition then animates scrollX to a
 * per-page value, while collapse and expand animate scrollY. Both animators drive the view's own
 * scroll properties, and isCollapsed records the requested state as soon as an animation starts.
 */
package de.cyvonor.swr3.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import de.cyvonor.swr3.ccc.utils.DeviceUtils;
import de.cyvonor.swr3.ccc.utils.DeviceWidth;

import timber.log.Timber;

public class HeaderAnimationImageView extends AppCompatImageView {

    private int height, screenWidth, screenCount, scaledImageWidth;
    private boolean isCollapsed = false;
    /**
     * ObjectAnimator drives the property through the view's setScrollY and setScrollX; because
     * only one value is set later, each run starts from the current scroll position.
     */
    private ObjectAnimator scrollYTranslate = ObjectAnimator.ofInt(this, "scrollY", 0);
    private ObjectAnimator scrollXTranslate = ObjectAnimator.ofInt(this, "scrollX", 0);
    private static final int SCROLL_DURATION_MS = 1000;

    public HeaderAnimationImageView(Context context) {
        super(context);
        init();
    }

    public HeaderAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipToOutline(false);
        scrollYTranslate.setDuration(SCROLL_DURATION_MS);
        scrollXTranslate.setDuration(SCROLL_DURATION_MS);
        // Uses the full display width, not the view width, to center the image.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public void setScreenCount(int count) {
        screenCount = count;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = this.getMeasuredHeight();
        final DeviceWidth deviceWidth = DeviceUtils.getDeviceWidth();
        // With no drawable, or on a big tablet, the horizontal offset is zero and scaledImageWidth
        // keeps its earlier value.
        if (this.getDrawable() == null || deviceWidth == DeviceWidth.TABLET_BIG_WIDTH) {
            setScrollX(0);
        } else {
            int intrinsicWidth = getDrawable().getIntrinsicWidth();
            int intrinsicHeight = getDrawable().getIntrinsicHeight();


            // Width of the image when scaled to the view height: a 2000 by 1000 drawable in a 300
            // px tall view gives 600.
            scaledImageWidth = (height * intrinsicWidth) / (intrinsicHeight);


            // Same value that scrollToPosition uses for position 0, so before any page change the
            // header sits at the first page's offset.
            int leftTrans = -(scaledImageWidth / 2) + screenWidth / 2;
            setScrollX(leftTrans);
        }

    }

    /**
     * This function handles the horizontal scrolling behaviour of the image according to the right position on the sliding Views
     *
     * @param position current position of the view in the pageView
     */
    void scrollToPosition(int position) {
        Timber.d("position: %d", position);
        // setScreenCount must be called with a positive count before the first call, because this
        // divides by screenCount; for 3000 px and 3 pages the unit is 1000.
        int scrollUnit = (scaledImageWidth / screenCount);
        int finalScrollValue = 0;
        // Worked example with scaledImageWidth 3000, screenWidth 1000 and 3 pages: position 0
        // gives -1000, the middle position 1 gives 0, and the last position, 2, gives 1000.
        if (position == screenCount - 1) {
            finalScrollValue = (scaledImageWidth / 2) - (screenWidth / 2);
        } else if (position == 0) {
            finalScrollValue = (-(scaledImageWidth / 2) + (screenWidth / 2));
        } else {
            float middleIndex = screenCount / 2f;

            if (screenCount % 2 == 1) {
                int middlePosition = (int) (middleIndex - .5f);
                finalScrollValue = position == middlePosition ? 0 : (position - middlePosition) * scrollUnit;

            } else {
                // With an even count the middle falls between two pages: 4 pages put the center at
                // 1.5, so position 1 gives half a unit to the left.
                finalScrollValue = (int) ((position - (middleIndex - .5f)) * (scrollUnit));
            }
        }

        scrollXTranslate.setIntValues(finalScrollValue);
        scrollXTranslate.start();

    }

    void collapse() {
        scrollYTranslate.setIntValues(height / 2);
        scrollYTranslate.start();
        // Set when the animation starts, not when it ends, so isCollapsed answers at once with the
        // target state.
        isCollapsed = true;
    }

    void expand() {
        scrollYTranslate.setIntValues(0);
        scrollYTranslate.start();
        isCollapsed = false;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }
}
