/*
 * Tracks which layer is in front (main content, an overlay stack or the maxi player) and runs the
 * fragment transactions that move between them. The shared instance needs setOverlayFragmentOwner
 * and setOverlayCallback called first, because the navigation methods dereference the owner, and
 * closeOverlay dereferences the callback. From MAIN, openFragment creates or reattaches an
 * OverlayContainerFragment and switches to OVERLAY; later calls push children into that container.
 * navigateBack and closeOverlay walk the levels back down, and shouldHideMiniPlayer makes sure the
 * mini player is shown again only when this class hid it.
 */
package de.cyvonor.swr3.ccc.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.utils.DeviceUtils;
import de.cyvonor.swr3.player.MaxiPlayerFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class NavigationManager {

    /**
     * MAIN means no overlay in front, OVERLAY means the container is on top, and PLAYER means the
     * maxi player was added above either of them.
     */
    enum NavigationLevel { MAIN, OVERLAY, PLAYER }

    private OverlayFragmentOwner overlayFragmentOwner;
    private OverlayCallback callback;
    private NavigationLevel navigationLevel = NavigationLevel.MAIN;
    /**
     * Set whenever this class hides the mini player and cleared when it shows it again, so the
     * show happens once per hide.
     */
    private boolean shouldHideMiniPlayer;

    @Inject
    public NavigationManager() {

    }

    public interface OverlayCallback {

        void onOverlayOpened();

        void onOverlayClosed();

    }

    public void navigateBack() {
        // Counts the entries on the container's child back stack, and 0 when no container exists.
        int backStackSize = overlayFragmentOwner.getOverlayFragment() == null ? 0 : overlayFragmentOwner.getOverlayFragment().getBackStackSize();

        // Leaving PLAYER only changes the level and pops nothing here. A count of 0 means no
        // overlay lies beneath, so the level returns to MAIN; otherwise it returns to OVERLAY with
        // its stack untouched.
        if (navigationLevel == NavigationLevel.PLAYER) {
            if (backStackSize == 0) {
                navigationLevel = NavigationLevel.MAIN;
                if (shouldHideMiniPlayer) {
                    overlayFragmentOwner.showMiniPlayer();
                    shouldHideMiniPlayer = false;
                }
            } else {
                navigationLevel = NavigationLevel.OVERLAY;
            }
        } else {
            // With exactly one child left, going back would empty the overlay, so the whole
            // overlay closes instead. With a count of 3, the container pops one child and 2
            // remain.
            if (backStackSize == 1) {
                closeOverlay();
            } else if (overlayFragmentOwner.getOverlayFragment() != null) {
                overlayFragmentOwner.getOverlayFragment().navigateBack();
            }
        }
    }

    public void closeOverlay() {
        // popBackStackImmediate runs synchronously, so the container leaves the activity's
        // fragment manager before the owner's reference is cleared below.
        if (overlayFragmentOwner.getOverlayFragment() != null && overlayFragmentOwner.getOverlayFragment().getFragmentManager() != null) {
            overlayFragmentOwner.getOverlayFragment().getFragmentManager().popBackStackImmediate();
        }

        navigationLevel = NavigationLevel.MAIN;
        if (shouldHideMiniPlayer) {
            overlayFragmentOwner.showMiniPlayer();
            shouldHideMiniPlayer = false;
        }
        // Clearing the reference makes the next openFragment from MAIN build a new container
        // instead of reopening this one.
        overlayFragmentOwner.setOverlayFragment(null);
        callback.onOverlayClosed();
    }

    void setOverlayFragmentOwner(OverlayFragmentOwner overlayFragmentOwner) {
        this.overlayFragmentOwner = overlayFragmentOwner;
    }

    void setOverlayCallback(OverlayCallback callback) {
        this.callback = callback;
    }

    NavigationLevel getNavigationLevel() {
        return navigationLevel;
    }

    /**
     *
     * @param fragment The child fragment to be added to the overlay
     * @param title The title of the child fragment
     */
    public void openFragment(Fragment fragment, String title) {

        // PLAYER has no case, so a call made while the maxi player is in front does nothing.
        switch (navigationLevel) {
            case MAIN:
                // When the owner still holds a container, reopenOverlay shows it again and the
                // given fragment and title are not used on this path.
                if (overlayFragmentOwner.getOverlayFragment() == null) {
                    openNewOverlay(fragment, title);
                } else {
                    reopenOverlay();
                }
                navigationLevel = NavigationLevel.OVERLAY;
                break;
            case OVERLAY:
                openFragmentInOverlay(fragment, title);
                break;
        }
    }

    /**
     *
     * @param fragment The child fragment to be added to the overlay
     * @param title The title of the child fragment
     */
    public void openFragment(Fragment fragment, String title, boolean hideMiniPlayer) {

        if (hideMiniPlayer) {
            shouldHideMiniPlayer = true;
            overlayFragmentOwner.hideMiniPlayer();
        }

        openFragment(fragment, title);
    }

    public OverlayFragmentOwner getOverlayFragmentOwner() {
        return overlayFragmentOwner;
    }

    void openMaxiPlayer() {
        // Only on phones is the mini player hidden under the maxi player; elsewhere the flag stays
        // as it was.
        if (DeviceUtils.isPhone()) {
            shouldHideMiniPlayer = true;
            overlayFragmentOwner.hideMiniPlayer();
        }

        FragmentManager fragmentManager = overlayFragmentOwner.getActivityFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Added rather than replaced, so the overlay and main content stay underneath. It is
        // recorded on the activity back stack under the same tag.
        transaction.add(R.id.activity_navigation_maxiplayer_containerFrameLayout,
                MaxiPlayerFragment.newInstance(), "maxi_player_fragment_tag");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("maxi_player_fragment_tag");
        transaction.commit();

        // commit() is asynchronous, so the level reads PLAYER before the fragment may be attached.
        navigationLevel = NavigationLevel.PLAYER;
    }

    /**
     * The child is only stored here; the container opens it in its onCreateView, after this
     * transaction executes.
     */
    private void openNewOverlay(Fragment fragment, String title) {
        OverlayContainerFragment overlayFragment = OverlayContainerFragment.newInstance(title, false);
        overlayFragmentOwner.setOverlayFragment(overlayFragment);
        openOverlay(overlayFragment, true);
        overlayFragment.setChildFragment(fragment);
    }

    void reopenOverlay() {
        OverlayContainerFragment overlayFragment = overlayFragmentOwner.getOverlayFragment();

        if (overlayFragment != null) {
            openOverlay(overlayFragment, false);
        } else {
            Timber.e("reopenOverlay() - overlayFragment = null");
        }
    }

    private void openOverlay(OverlayContainerFragment fragment, boolean addToStack) {

        // The callback is handed over before commit so that the container's onCreateView can
        // report onOverlayOpened.
        fragment.setOverlayCallback(callback);

        FragmentManager fragmentManager = overlayFragmentOwner.getActivityFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_to_bottom);

        transaction.replace(R.id.activity_navigation_overlay_containerFrameLayout, fragment, OverlayContainerFragment.TAG);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToStack) {
            transaction.addToBackStack(OverlayContainerFragment.TAG);
        }

        transaction.commit();
    }

    private void openFragmentInOverlay(Fragment fragment, String title) {

        if (overlayFragmentOwner.getOverlayFragment() != null) {
            overlayFragmentOwner.getOverlayFragment().openChildFragment(fragment, title, true);
            overlayFragmentOwner.getOverlayFragment().updateHeaderBackNav(true);
        } else {
            Timber.e("openFragmentInOverlay() - overlayFragment = null");
        }
    }

    public boolean getShouldHideMiniPlayer() {
        return shouldHideMiniPlayer;
    }
}
