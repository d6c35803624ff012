/*
 * Supplies the user-songs pager with one fragment and one tab per TrackPage. Every method converts
 * its position through TrackPage.get, so the count of three pages and the enum positions must stay
 * aligned. getItem creates an OfflineSongsOverviewFragment for the page, and the page's title
 * resource feeds both the page title and the custom tab view.
 */
package de.cyvonor.swr3.playlist;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.cyvonor.swr3.content.traffic.view.tabbar.CustomPagerAdapter;
import de.cyvonor.swr3.content.traffic.view.tabbar.CustomTabBarView;
import de.cyvonor.swr3.content.traffic.view.tabbar.CustomTabView;

public class TrackPagerAdapter extends FragmentStatePagerAdapter implements CustomPagerAdapter
{
	private CustomTabBarView tabBar;
	private Context context;

	public TrackPagerAdapter(final CustomTabBarView tabBar, final FragmentManager fm)
	{
		super(fm);
		this.tabBar = tabBar;
		// The tab bar's context is kept to resolve the page title strings.
		this.context = tabBar.getContext();
	}

	@Override
	public Fragment getItem(int position)
	{
		return OfflineSongsOverviewFragment.newInstance(TrackPage.get(position));
	}

	@Override
	public int getCount()
	{
		// The count follows the number of enum constants, so positions 0 to 2 reach get.
		return TrackPage.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return context.getString(TrackPage.get(position).getTitle());
	}

	@Override
	public CustomTabView getTabView(int position)
	{
		CustomTabView customTabView = CustomTabView.from(tabBar);
		customTabView.bind(TrackPage.get(position).getTitle());
		return customTabView;
	}
}
