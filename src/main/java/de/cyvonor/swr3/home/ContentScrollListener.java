/*
 * Keeps the home header in step with both the pager and the page's vertical scroll. Scrolling past
 * a trigger offset collapses the header, turns blur on and records the current page. Scrolling
 * back above the offset expands the header, turns blur off and forgets the page. When another page
 * is selected, the header slides sideways on phones and is collapsed or expanded to match whether
 * that page was recorded. selectedPosition is shared by both paths and ties each scroll event to
 * its page.
 */
package de.cyvonor.swr3.home;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.DeviceUtils;
import de.cyvonor.swr3.ccc.utils.DeviceWidth;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ContentScrollListener implements ViewPager.OnPageChangeListener, NestedScrollView.OnScrollChangeListener {

    private HeaderAnimationImageView headerView;
    private BlurCallback blurCallback;

    public interface BlurCallback {
        void shouldBlur(boolean shouldBlur);
    }

    /**
     * Positions of pages whose header was collapsed by scrolling; they are checked when a page is
     * selected again.
     */
    private List<Integer> collapsedPages = new ArrayList<>();
    private int selectedPosition = 0;
    private int triggerOffset;
    HomePagerAdapter pagerAdapter;
    private DeviceWidth deviceType;

    public ContentScrollListener(final HomePagerAdapter pagerAdapter, HeaderAnimationImageView headerView, BlurCallback blurCallback) {
        this.headerView = headerView;
        this.blurCallback = blurCallback;
        this.pagerAdapter = pagerAdapter;
        // Read once at construction and rounded to whole pixels so it can be compared with
        // scrollY.
        triggerOffset = Math.round(headerView.getContext().getResources().getDimension(R.dimen.vertical_scroll_header_trigger_offset));
        deviceType = DeviceUtils.getDeviceWidth();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only on phone width does the header slide sideways with the pages; the device width is
        // read once in the constructor.
        if (deviceType == DeviceWidth.PHONE_WIDTH) {
            headerView.scrollToPosition(position);
        }
        selectedPosition = position;

        Timber.d("collapsedPages count - %s", collapsedPages.size());
        Timber.d("collapsedPages contains position %s - %s", position, collapsedPages.contains(position));
        Timber.d("headerview collapsed - %s", headerView.isCollapsed());

        // The header is collapsed or expanded only when its state differs, so the animation and
        // the blur callback are not repeated. For example, if page 2 was recorded and the header
        // is already collapsed, nothing happens.
        if (collapsedPages.contains(position)) {
            if (!headerView.isCollapsed()) {
                headerView.collapse();
                blurCallback.shouldBlur(true);
            }
        } else if (headerView.isCollapsed()) {
            headerView.expand();
            blurCallback.shouldBlur(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Timber.v("x: %d -> %d | y: %d -> %d", oldScrollX, scrollX, oldScrollY, scrollY);
        if (headerView.isCollapsed()) {
            // The two thresholds form a band: with triggerOffset 200, scrollY 250 collapses, 150
            // expands, and exactly 200 changes nothing.
            if (scrollY < triggerOffset) {
                blurCallback.shouldBlur(false);
                headerView.expand();
                int removeIndex = -1;
                // Searches by index because List.remove with an int argument removes by position,
                // not by value; if the position appears more than once, only the last match is
                // removed.
                for (int i = 0; i < collapsedPages.size(); i++) {
                    if (collapsedPages.get(i) == selectedPosition) {
                        removeIndex = i;
                    }
                }
                if (removeIndex != -1) {
                    collapsedPages.remove(removeIndex);
                }
                Timber.d("collapsedPages removed - %s", selectedPosition);
            }
        } else {
            if (scrollY > triggerOffset) {
                blurCallback.shouldBlur(true);
                headerView.collapse();
                Timber.d("collapsedPages added - %s", selectedPosition);
                collapsedPages.add(selectedPosition);
            }
        }

    }
}
