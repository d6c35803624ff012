/*
 * Shows one page per weather location in a ViewPager2, with a tab bar kept in step with it by a
 * TabLayoutMediator. newInstance puts the content block's list into the shared companion field
 * allIncidents and the start position into the arguments. onCreate reads that position back, and
 * onViewCreated fills the adapter from allIncidents before the view model's LiveData delivers
 * newer data. Each observed block replaces allIncidents, reloads the adapter, rebuilds the tabs
 * and reattaches the adapter at currentPosition. Page selections update the tab bar, pass the
 * background and sunrise/sunset values to the callback, and send a tracking event.
 */
package de.cyvonor.swr3.content.weather.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.navigation.NavigationFragmentCallback
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.content.weather.WeatherOverviewViewModel
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast
import de.cyvonor.swr3.content.weather.view.tabbar.WeatherTabBarView
import de.cyvonor.swr3.content.weather.view.tabbar.WeatherTabView
import de.cyvonor.swr3.home.NavigationDelegate
import de.cyvonor.swr3.settings.ui.SettingsLocationFragment

import javax.inject.Inject

/**
 * Container fragment for showing different weather cities with [ViewPager2].
 */
class WeatherOverviewContainerFragment : Fragment() {

    /**
     * Hides the callback's background and opens the location settings screen through
     * navigationManager, so it relies on the injection done in onAttach.
     */
    private val pagerAdapter: WeatherPagerRecyclerAdapter = WeatherPagerRecyclerAdapter {
        callback?.disableBackground()
        navigationManager.openFragment(
            SettingsLocationFragment.newInstance(),
            getString(R.string.settings_location_title)
        )
    }
    /**
     * Seeded from the arguments in onCreate, updated on every page selection, and restored by
     * refreshViewPager after new data arrives.
     */
    private var currentPosition: Int = 0
    private lateinit var tabBar: WeatherTabBarView
    private lateinit var viewPager: ViewPager2
    /**
     * Null until the first block is observed; kept so the old mediator can be detached before a
     * new one is attached.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private lateinit var viewModel: WeatherOverviewViewModel
    /**
     * Blocks with null data are ignored, so the last list stays shown. allIncidents must be set
     * before updateTabLayout, because tab configuration and page tracking index it by position.
     */
    private val weatherBlockObserver: Observer<ContentBlock> =
        Observer { newBlock ->
            newBlock.data?.let {
                allIncidents = it
                pagerAdapter.update(it)
                updateTabLayout()
                // Marks the remembered page in the rebuilt tab bar; refreshViewPager then moves
                // the pager itself to that page.
                tabBar.onPageSelected(currentPosition)
                refreshViewPager()
            }
        }
    /**
     * Set only through setCallback; while it is null, shadow, background and weather-data
     * notifications are skipped.
     */
    private var callback: NavigationFragmentCallback? = null

    @Inject
    lateinit var navigationManager: NavigationManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate, so navigationManager is ready for any click on the settings entry.
        DaggerWrapper.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is present only when newInstance found the position within the list size;
        // otherwise currentPosition stays 0.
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
            inflater.inflate(R.layout.fragment_weather_overview_container, container, false)

        tabBar = rootView.findViewById(R.id.fragment_weather_container_tab_bar)
        viewPager = rootView.findViewById(R.id.fragment_weather_container_view_pager)

        viewPager.adapter = pagerAdapter
        // Fires for user swipes and also for setCurrentItem calls from refreshViewPager.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                tabBar.onPageSelected(position)
                setBackground(position)
                // tracking page change
                allIncidents?.let { list ->
                    val geoWrappedForecast = list[position] as? GeoWrappedForecast
                    TboApplication.tracking.trackScreen(
                        chapter2 = "Aktuell",
                        chapter3 = "Wetter",
                        screenName = "Wetter ${geoWrappedForecast?.geoPosition?.city}",
                        type = "Applikation"
                    )
                }
            }
        })

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the view model to the fragment, not to its view, so it
        // outlives view recreation.
        viewModel = ViewModelProvider(this)[WeatherOverviewViewModel::class.java]
        viewModel.weatherContentBlockLiveData.observe(viewLifecycleOwner, weatherBlockObserver)

        // Uses the list stored by newInstance or by an earlier observed block, so pages show
        // before the fetch in onResume returns.
        allIncidents?.let {
            pagerAdapter.update(it)
            setBackground(currentPosition)
            refreshViewPager()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume; the result reaches weatherBlockObserver.
        viewModel.fetch()
        callback?.disableShadow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener lives in the companion object and is shared by every instance, so clearing
        // it here affects them all.
        navigationRequestListener = null
    }

    /**
     * Setting the adapter to null and back makes ViewPager2 rebuild every page; setCurrentItem
     * then returns to currentPosition.
     */
    private fun refreshViewPager() {
        if (viewPager.adapter != null) {
            viewPager.adapter = null
        }
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(
            currentPosition
        )
    }

    /**
     * A non-forecast item sends background 0 and null sunrise/sunset to the callback.
     */
    private fun setBackground(position: Int) {
        allIncidents?.let {
            val geoWrappedForecast =
                it[position] as? GeoWrappedForecast
            val forecast =
                geoWrappedForecast?.forecast
            val sunriseInMs =
                forecast?.currents?.currentWeather?.sunriseTimeStampInMs
            val sunsetInMs =
                forecast?.currents?.currentWeather?.sunsetTimeStampInMs
            callback?.onWeatherDataChanged(
                forecast?.currentBackground ?: 0,
                sunriseInMs,
                sunsetInMs
            )
        }
    }

    /**
     * Disables the shadow at once as well as on each onResume.
     */
    fun setCallback(callback: NavigationFragmentCallback) {
        this.callback = callback
        callback.disableShadow()
    }

    /**
     * The previous mediator is detached first so only one drives the tab bar; with autoRefresh
     * true, the tabs are rebuilt when the adapter's data changes. Every tab gets a new
     * WeatherTabView, but only forecast items are bound to it.
     */
    private fun updateTabLayout() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(tabBar, viewPager, true) { tab: TabLayout.Tab, position ->
            tab.customView = WeatherTabView.from(tabBar)
            allIncidents?.let {
                val geoWrappedForecast = it[position] as? GeoWrappedForecast
                if (geoWrappedForecast != null) {
                    (tab.customView as? WeatherTabView)?.bind(geoWrappedForecast)
                }
            }
        }
        tabLayoutMediator?.attach()
    }

    companion object {
        private var navigationRequestListener: NavigationDelegate? = null
        private const val POS_KEY = "CURRENT_POS_EXTRA"
        /**
         * Shared by all instances; each newInstance call and each observed block overwrites it for
         * every fragment.
         */
        private var allIncidents: List<SubContent>? = null

        @JvmStatic
        fun newInstance(
            block: ContentBlock?,
            position: Int,
            navigationRequestListener: NavigationDelegate
        ): WeatherOverviewContainerFragment =
            WeatherOverviewContainerFragment().also {
                // Written before the fragment has been created, so onViewCreated can find the list
                // later.
                allIncidents = block?.data

                // Example: with a list of 3 and position 3, no arguments are set and the pager
                // starts at 0; a null block counts as size 0.
                if ((allIncidents?.size ?: 0) > position) {
                    val bundle = Bundle()
                    bundle.putInt(POS_KEY, position)
                    it.arguments = bundle
                }
                this.navigationRequestListener = navigationRequestListener
            }
    }
}
