package de.cyvonor.swr3.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.traffic.view.tabbar.CustomTabBarView

/**
 * Container fragment for the liked songs, one [TrackPage] per tab of a [ViewPager].
 */
class OfflineTracksOverviewContainerFragment : Fragment() {

    private lateinit var tabBar: CustomTabBarView
    private lateinit var viewPager: ViewPager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.fragment_offline_tracks_overview_container, container, false)

        tabBar = rootView.findViewById(R.id.fragment_offline_tracks_container_tab_bar)
        viewPager = rootView.findViewById(R.id.fragment_offline_tracks_container_view_pager)

        // The pages are children of this fragment, so they go with it when the overlay closes.
        val pagerAdapter = TrackPagerAdapter(tabBar, childFragmentManager)
        viewPager.adapter = pagerAdapter
        // setupWith attaches the custom tab views, which onPageSelected then highlights.
        tabBar.setupWith(viewPager, pagerAdapter)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabBar.onPageSelected(position)
            }
        })

        return rootView
    }

    companion object {
        @JvmStatic
        fun newInstance(): OfflineTracksOverviewContainerFragment =
            OfflineTracksOverviewContainerFragment()
    }
}
