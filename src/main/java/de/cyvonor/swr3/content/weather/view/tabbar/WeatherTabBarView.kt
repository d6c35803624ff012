/*
 * Tab layout that recolours each tab's custom WeatherTabView on page selection, marking only the
 * tab at the selected position as selected.
 */
package de.cyvonor.swr3.content.weather.view.tabbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class WeatherTabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : TabLayout(context, attrs) {

    fun onPageSelected(position: Int) {
        for (i in 0 until tabCount) {
            val tab = getTabAt(i)
            (tab?.customView as WeatherTabView).updateColor(i == position)
        }
    }
}
