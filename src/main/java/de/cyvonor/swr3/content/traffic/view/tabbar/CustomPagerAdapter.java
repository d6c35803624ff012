package de.cyvonor.swr3.content.traffic.view.tabbar;

/**
 * A pager adapter that supplies a custom tab view for each page, used by CustomTabBarView.
 */
public interface CustomPagerAdapter {

    CustomTabView getTabView(int position);
}
