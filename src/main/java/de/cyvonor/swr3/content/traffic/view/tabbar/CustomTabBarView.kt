/*
 * Extends TabLayout so that each tab shows a custom view from a CustomPagerAdapter and the
 * selected tab is highlighted. Call setupWith first, because onPageSelected casts each tab's
 * custom view to CustomTabView.
 */
package de.cyvonor.swr3.content.traffic.view.tabbar

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

class CustomTabBarView(context: Context, attrs: AttributeSet?)
    : TabLayout(context, attrs) {

    fun setupWith(viewPager: ViewPager, adapter: CustomPagerAdapter) {
        setupWithViewPager(viewPager)
        // The tabs exist only after setupWithViewPager, so this loop must run after that call.
        for (i in 0 until tabCount) {
            val tab = getTabAt(i)
            tab?.customView = adapter.getTabView(i)
        }

        (getTabAt(selectedTabPosition)?.customView as CustomTabView).updateColor(true)
    }

    fun onPageSelected(position: Int) {
        for (i in 0 until tabCount) {
            val tab = getTabAt(i)
            (tab?.customView as CustomTabView).updateColor(position == i)
        }
    }
}
