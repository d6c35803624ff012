/*
 * Fragment whose layout depends on an openAsOverlay flag passed through its argument bundle.
 * newInstance stores the flag, onCreate reads it back into the inherited field, and onCreateView
 * inflates either the overlay layout or the normal detail layout.
 */
package de.cyvonor.swr3.ccc.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyvonor.swr3.app_implementation.common.R;

public class ContentDetailFragment extends BaseFragment {
    public static ContentDetailFragment newInstance(boolean openAsOverlay) {
        ContentDetailFragment fragment = new ContentDetailFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putBoolean("openAsOverlay", openAsOverlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an argument bundle, the field is left unchanged.
        if (getArguments() != null) {
            openAsOverlay = getArguments().getBoolean("openAsOverlay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (openAsOverlay)
            return inflater.inflate(R.layout.fragment_navigation_content_detail_overlay, container, false);
        else
            return inflater.inflate(R.layout.fragment_navigation_content_detail, container, false);
    }
}
