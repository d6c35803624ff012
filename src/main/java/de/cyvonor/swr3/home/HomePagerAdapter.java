/*
 * Pager adapter that builds one ContentFragment per HomePage and publishes which page is showing.
 * getItem creates a fresh fragment for the position's page. setPrimaryItem publishes the visible
 * fragment through LiveData and asks it to load its content. The title, subtitle and tab methods
 * read the same page data. The page count comes from the enum, so positions 0 to 2 are the only
 * valid ones.
 */
package de.cyvonor.swr3.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.tabbar.HomeTabBarView;
import de.cyvonor.swr3.tabbar.HomeTabView;

import timber.log.Timber;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private HomeTabBarView tabBar;
    private Context context;
    private MutableLiveData<ContentFragment> currentFragmentLiveData = new MutableLiveData<>();

    public HomePagerAdapter(HomeTabBarView tabBar, FragmentManager fm) {
        super(fm);
        this.tabBar = tabBar;
        context = tabBar.getContext();
    }

    /**
     * Returns a new fragment instance on every call; the state adapter decides when to call it.
     */
    @Override
    public ContentFragment getItem(int position) {
        switch (HomePage.get(position)) {
            case RADIO:
                return RadioFragment.newInstance();
            case NOW:
                return NowFragment.newInstance();
            case USER:
               return UserFragment.newInstance();
            // All three constants are handled above, so this branch runs only for a page added to
            // the enum without a case here.
            default:
                Timber.e("Missed Case");
                   if (BuildConfig.STRICT_CHECKS) {
                       throw new RuntimeException();
                   }
                return RadioFragment.newInstance();
        }

    }

    public LiveData<ContentFragment> getCurrentFragmentLiveData() {
        return currentFragmentLiveData;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls setPrimaryItem repeatedly for the same fragment; this identity check
        // makes the LiveData update and loadContent happen once per change of the visible page.
        if (currentFragmentLiveData.getValue() != object) {
            // setValue requires the main thread, which is where the pager calls this.
            currentFragmentLiveData.setValue(((ContentFragment) object));
            ((ContentFragment) object).loadContent();
        }

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return HomePage.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(HomePage.get(position).getTitle());
    }

    public String getPageSubtitle(int position) {
        return context.getString(HomePage.get(position).getSubtitle());
    }


    /**
     * Builds a new tab view on each call, bound to the page's icon and title resources.
     */
    public HomeTabView getTabView(int i) {
        HomeTabView tab = HomeTabView.from(tabBar);
        HomePage page = HomePage.get(i);
        tab.bind(page.getIcon(), page.getTitle(), tabBar);

        return tab;
    }
}
