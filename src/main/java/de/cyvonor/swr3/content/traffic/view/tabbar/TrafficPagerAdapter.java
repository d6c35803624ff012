/*
 * Feeds the traffic tab pager with one fragment per `TrafficPage`. Each fragment receives its
 * position, the same full list of sub-content and the navigation delegate. Page titles and custom
 * tab views both come from the matching `TrafficPage` title resource, resolved through the tab
 * bar's context. Positions are mapped back to pages with `TrafficPage.get`.
 */
package de.cyvonor.swr3.content.traffic.view.tabbar;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.traffic.view.TrafficRoadOverviewFragment;
import de.cyvonor.swr3.home.NavigationDelegate;

import java.util.List;

public class TrafficPagerAdapter extends FragmentStatePagerAdapter implements CustomPagerAdapter {


    private Context context;
    private CustomTabBarView tabBar;
    private NavigationDelegate navigationRequestListener;
    private List<SubContent> allIncidents;


    public TrafficPagerAdapter(CustomTabBarView tabBar, FragmentManager fragmentManager, NavigationDelegate navigationRequestListener, List<SubContent> allIncidents) {
        super(fragmentManager);
        this.tabBar = tabBar;
        // The tab bar's context is kept to resolve title strings in `getPageTitle`.
        this.context = tabBar.getContext();
        this.navigationRequestListener = navigationRequestListener;
        this.allIncidents = allIncidents;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment for the position, passing the whole list unfiltered along with
        // the delegate.
        return TrafficRoadOverviewFragment.newInstance(position, allIncidents, navigationRequestListener);
    }

    @Override
    public int getCount() {
        // The count tracks the number of `TrafficPage` constants, so every position asked for, 0
        // to 2, has an entry in the lookup.
        return TrafficPage.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TrafficPage.get(position).getTitle());
    }

    @Override
    public CustomTabView getTabView(int position) {
        // Creates a new tab view on each call and labels it with the page's title resource.
        CustomTabView tab = CustomTabView.from(tabBar);
        tab.bind(TrafficPage.get(position).getTitle());
        return tab;
    }
}
