/*
 * Attaches to a ViewPager and replaces each tab with a custom view supplied by the pager adapter,
 * then colours the selected tab's view. disable() makes a foreground overlay visible and swallows
 * touches, and enable() undoes both. Font size changes reported by a tab are pushed to every tab
 * view.
 */
package de.cyvonor.swr3.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.home.HomePagerAdapter
import timber.log.Timber

class HomeTabBarView : TabLayout, FontSizeChangedCallback {

    private var disabled: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        foreground = ContextCompat.getDrawable(context,
            R.drawable.fg_tabbar
        )
        // Starts enabled, with the overlay fully transparent and touches passed through to the
        // tabs.
        enable()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true while disabled intercepts every touch, so the tabs never receive one.
        return disabled
    }

    fun setupWith(viewPager: ViewPager, adapter: HomePagerAdapter) {
        setupWithViewPager(viewPager)
        for (i in 0 until tabCount) {
            // Every custom view must be a HomeTabView, because the casts in this class assume it;
            // setupWith therefore has to run before onPageSelected or onFontSizeChanged.
            getTabAt(i)?.customView = adapter.getTabView(i)
        }
        (getTabAt(selectedTabPosition)?.customView as HomeTabView).updateColor(true)
    }

    fun onPageSelected(position: Int) {
        for (i in 0 until tabCount) {
            (getTabAt(i)?.customView as HomeTabView).updateColor(i == position)
        }
    }

    fun enable(){
        disabled = false
        foreground.alpha = 0
    }

    fun disable(){
        disabled = true
        // Out of 255, so the overlay partly covers the tabs without hiding them.
        foreground.alpha = FOREGROUND_ALPHA
    }

    override fun onFontSizeChanged(fontSize: Float) {

        for (i in 0 until tabCount) {
            (getTabAt(i)?.customView as HomeTabView).setFont(fontSize)
            Timber.d("pos: %d | new font size: %f", i, fontSize)
        }

    }

    companion object {
        private const val FOREGROUND_ALPHA = 179
    }
}
