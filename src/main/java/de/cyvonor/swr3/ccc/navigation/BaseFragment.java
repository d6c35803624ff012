package de.cyvonor.swr3.ccc.navigation;

import androidx.fragment.app.Fragment;

/**
 * Base of screens that can be shown either inside the overlay or as a regular page.
 */
public class BaseFragment extends Fragment {

    /**
     * True when the screen is shown inside the overlay; subclasses pick their layout by it.
     */
    protected boolean openAsOverlay = false;
}
