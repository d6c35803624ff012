/*
 * Base class for the home pager's content pages; it routes a page's vertical scrolling to a shared
 * listener only while that page is selected. On view creation it finds the page's
 * NestedScrollView. When hosted by a NavigationActivity, it also takes that activity's scroll
 * listener and observes its selected-fragment LiveData. Each change then either attaches the
 * shared listener or replaces it with an empty one. Subclasses supply loadContent.
 */
package de.cyvonor.swr3.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity;

public abstract class ContentFragment extends Fragment implements NavigationDelegate {

    /**
     * True by default, then set again by each selected-fragment change.
     */
    protected boolean isActive = true;
    private ContentScrollListener scrollListener;
    private NestedScrollView nestedScrollView;

    public ContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nestedScrollView = view.findViewById(R.id.view_content_list_rootNestedScrollView);
        final FragmentActivity activity = getActivity();
        // Outside a NavigationActivity no observer is registered, so the shared scroll listener is
        // never attached.
        if (activity instanceof NavigationActivity) {
            final NavigationActivity navigationActivity= ((NavigationActivity) activity);
            scrollListener= navigationActivity.getScrollListener();
            // Ties the observer to the view's lifecycle, so it is removed together with the view
            // that holds nestedScrollView.
            navigationActivity.getCurrentSelectedFragment().observe(
                    getViewLifecycleOwner(),
                    this::onSelectedFragmentChanged);
        }
    }


    private void onSelectedFragmentChanged(ContentFragment selectedFragment) {
        if (selectedFragment == this) {
            isActive = true;
            nestedScrollView.setOnScrollChangeListener(scrollListener);
        } else {
            isActive = false;
            // An empty listener replaces the shared one, so a page that is not selected cannot
            // collapse or expand the header.
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            });
        }
    }

    /**
     * Package-private and abstract; HomePagerAdapter calls it when this fragment becomes the
     * primary item.
     */
    abstract void loadContent();
}
