/*
 * Picks between the overlay and normal overview layouts from an openAsOverlay flag carried in the
 * argument bundle. It also has a NavigationManager injected through DaggerWrapper during onCreate.
 * onCreateView inflates the chosen layout and attaches a click listener to its mock_openDetails
 * view.
 */
package de.cyvonor.swr3.ccc.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;

import javax.inject.Inject;

public class ContentOverviewFragment extends BaseFragment {
    public static ContentOverviewFragment newInstance(boolean openAsOverlay) {
        ContentOverviewFragment fragment = new ContentOverviewFragment();
        Bundle args = new Bundle();
        args.putBoolean("openAsOverlay", openAsOverlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    NavigationManager navigationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerWrapper.inject(this);
        if (getArguments() != null) {
            openAsOverlay = getArguments().getBoolean("openAsOverlay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        if (openAsOverlay) {
            v = inflater.inflate(R.layout.fragment_navigation_content_overview_overlay, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_navigation_content_overview, container, false);
        }

        // Both layouts need a view with the id mock_openDetails, since findViewById returns null
        // otherwise and the listener call would throw.
        v.findViewById(R.id.mock_openDetails).setOnClickListener(view -> {

        });
        return v;
    }
}
