/*
 * Adapter behind the weather ViewPager2, with one page per SubContent in items. Each holder gets
 * the same settingsClick lambda that the fragment passed in.
 */
package de.cyvonor.swr3.content.weather.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.SubContent

class WeatherPagerRecyclerAdapter(private val settingsClick: () -> Unit) :
    RecyclerView.Adapter<WeatherOverviewViewHolder>() {

    private val items: MutableList<SubContent> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherOverviewViewHolder =
        WeatherOverviewViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_weather_overview, parent, false),
            settingsClick
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WeatherOverviewViewHolder, position: Int) =
        holder.bind(items[position])

    /**
     * Copies the given elements into its own list and redraws all pages, so later changes to the
     * caller's list do not reach the pager.
     */
    fun update(list: List<SubContent>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
