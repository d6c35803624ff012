package de.cyvonor.swr3.content.traffic.view.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.navigation.NavigationFragmentCallback
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.traffic.model.TrafficIncidentsSubContent
import de.cyvonor.swr3.content.traffic.view.tabbar.CustomTabBarView
import de.cyvonor.swr3.content.traffic.view.tabbar.TrafficPage
import de.cyvonor.swr3.content.traffic.view.tabbar.TrafficPagerAdapter
import de.cyvonor.swr3.home.NavigationDelegate

/**
 * Container fragment for the traffic road types (highways, federal roads, others), one tab and
 * page each, with a [ViewPager].
 */
class TrafficRoadOverviewContainerFragment : Fragment() {

    private var currentPosition: Int = 0
    private lateinit var tabBar: CustomTabBarView
    private lateinit var viewPager: ViewPager
    private var callback: NavigationFragmentCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The position is only restored when newInstance stored it, which happens only if it was
        // in range. Otherwise the pager starts at page 0.
        arguments?.let {
            if (it.containsKey(POS_KEY)) {
                currentPosition = it.getInt(POS_KEY)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_traffic_overview_container, container, false)

        tabBar = rootView.findViewById(R.id.fragment_traffic_container_tab_bar)
        viewPager = rootView.findViewById(R.id.fragment_traffic_container_view_pager)

        // Every page gets the whole list and shows the entry at its own position.
        val pagerAdapter = TrafficPagerAdapter(
            tabBar,
            childFragmentManager,
            navigationRequestListener,
            allIncidents
        )
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = currentPosition
        // This keeps currentPosition in sync with swipes, so a recreated view opens the same page.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                tabBar.onPageSelected(position)
                trackPage(position)
            }
        })
        // The tabs are built after the current item is set, so the selected tab is highlighted.
        tabBar.setupWith(viewPager, pagerAdapter)
        trackPage(currentPosition)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        callback?.disableShadow()
    }

    private fun trackPage(position: Int) {
        TboApplication.tracking.trackScreen(
            chapter2 = "Aktuell",
            chapter3 = "Verkehr",
            screenName = "Verkehr ${getString(TrafficPage.get(position).title)}",
            type = "Applikation"
        )
    }

    /**
     * The tab bar sits right below the header, so the header shadow is turned off as soon as the
     * callback is set, and again in every onResume.
     */
    fun setCallback(callback: NavigationFragmentCallback) {
        this.callback = callback
        callback.disableShadow()
    }

    companion object {
        /**
         * These live in the companion object, so every instance shares them, and they outlive any
         * single view, for example when a road detail is opened and closed again.
         */
        private var navigationRequestListener: NavigationDelegate? = null
        private const val POS_KEY = "CURRENT_POS_EXTRA"
        private var allIncidents: List<SubContent> = emptyList()

        /**
         * Opens the page of the given road type entry. Its siblings come from allIncidents, which
         * the traffic block sets on each of its entries.
         */
        @JvmStatic
        fun newInstance(
            content: SubContent,
            navigationRequestListener: NavigationDelegate
        ): TrafficRoadOverviewContainerFragment {
            val incidents = (content as? TrafficIncidentsSubContent)?.allIncidents ?: listOf(content)
            // All entries of a block have the same id and type, so equals cannot find the position.
            val position = incidents.indexOfFirst { it === content }
            return create(incidents, position, navigationRequestListener)
        }

        /**
         * Opens the first page with the entries of the given traffic block.
         */
        @JvmStatic
        fun newInstance(
            block: ContentBlock,
            navigationRequestListener: NavigationDelegate
        ): TrafficRoadOverviewContainerFragment =
            create(block.data ?: emptyList(), 0, navigationRequestListener)

        private fun create(
            incidents: List<SubContent>,
            position: Int,
            navigationRequestListener: NavigationDelegate
        ): TrafficRoadOverviewContainerFragment =
            TrafficRoadOverviewContainerFragment().also {
                allIncidents = incidents

                if (position in incidents.indices) {
                    val bundle = Bundle()
                    bundle.putInt(POS_KEY, position)
                    it.arguments = bundle
                }
                this.navigationRequestListener = navigationRequestListener
            }
    }
}
