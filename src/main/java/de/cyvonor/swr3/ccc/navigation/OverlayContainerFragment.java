/*
 * Hosts a stack of child fragments inside an overlay with its own header, which holds a title, a
 * back arrow and a close icon. headerTitleList follows the child back stack: each child opened
 * with addToStack appends a title, navigateBack pops one entry and drops the last title, and the
 * header always shows the newest title. The header buttons call the injected NavigationManager,
 * which also pushes children here and reads getBackStackSize to choose between popping a child and
 * closing the overlay. Weather and traffic overview children receive this fragment as their
 * callback to change the background, shadow and mini player.
 */
package de.cyvonor.swr3.ccc.navigation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.content.traffic.view.overview.TrafficRoadOverviewContainerFragment;
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment;
import de.cyvonor.swr3.register.ImageLoader;
import de.cyvonor.swr3.tracking.TrackingAnalytics;
import de.cyvonor.utils.UiUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class OverlayContainerFragment extends Fragment implements NavigationFragmentCallback {

    /**
     * Used by NavigationManager both as the fragment tag in the activity and as the name of its
     * back stack entry.
     */
    static final String TAG = "overlay_container_fragment_tag";

    private static final String HEADER_TITLE_LIST_KEY = "header_title_list_key";
    private static final String HAS_BACK_NAV_KEY = "has_back_nav_key";
    private static final String CHILD_FRAGMENT_KEY = "child_fragment_key";

    /**
     * The list stays one longer than the child back stack. newInstance("News") gives ["News"]; the
     * first onCreateView adds "News" again with one stack entry; opening "Detail" gives
     * ["News","News","Detail"] with two entries; navigateBack returns to ["News","News"].
     */
    private ArrayList<String> headerTitleList = null;

    private Fragment childFragment;

    private View headerShadow;
    private View backButton;
    private TextView title;
    private ImageView backgroundImageView;
    private ImageView closeImageView;

    private boolean hasBackNav = false;
    private NavigationManager.OverlayCallback callback;

    @Inject
    NavigationManager navigationManager;

    public static OverlayContainerFragment newInstance(String headerTitle, boolean hasBackNav) {
        OverlayContainerFragment fragment = new OverlayContainerFragment();

        // The title list and back-nav flag travel in the arguments, and onSaveInstanceState writes
        // their current values back into them, so onCreate reads the latest state on recreation.
        Bundle args = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        list.add(headerTitle);
        args.putStringArrayList(HEADER_TITLE_LIST_KEY, list);
        args.putBoolean(HAS_BACK_NAV_KEY, hasBackNav);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView, whose click listeners use navigationManager.
        DaggerWrapper.inject(this);
        if (getArguments() != null) {
            headerTitleList = getArguments().getStringArrayList(HEADER_TITLE_LIST_KEY);
            hasBackNav = getArguments().getBoolean(HAS_BACK_NAV_KEY);
        }
        if (savedInstanceState != null) {
            // Restores the current child from the child manager's saved reference, which exists
            // only if the child was added at save time.
            childFragment = getChildFragmentManager().getFragment(savedInstanceState, CHILD_FRAGMENT_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            getArguments().putStringArrayList(HEADER_TITLE_LIST_KEY, headerTitleList);
            getArguments().putBoolean(HAS_BACK_NAV_KEY, hasBackNav);
        }

        if (childFragment != null && childFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, CHILD_FRAGMENT_KEY, childFragment);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_overlay_container, container, false);

        backgroundImageView = view.findViewById(R.id.weather_background_image_view);
        headerShadow = view.findViewById(R.id.overlay_container_shadow);

        view.findViewById(R.id.overlay_container_header_close_icon_wrapper)
                .setOnClickListener((v) -> navigationManager.closeOverlay());
        closeImageView = view.findViewById(R.id.overlay_container_header_close_icon);

        title = view.findViewById(R.id.overlay_container_header_title);
        // updateHeaderTitle also styles closeImageView, so the close icon has to be looked up
        // above this call.
        updateHeaderTitle();

        backButton = view.findViewById(R.id.overlay_container_header_back_nav_icon_wrapper);
        backButton.setOnClickListener((v) -> navigationManager.navigateBack());
        // Needs both backButton and title found already, since applyDynamicHeaderSettings styles
        // both.
        updateHeaderBackNav(hasBackNav);

        if (childFragment != null) {
            // On first creation the stored child is committed with a back stack entry and its
            // title appended. After recreation the child manager restores its own stack, so
            // addToStack is false and the list is not extended.
            openChildFragment(childFragment, headerTitleList.get(headerTitleList.size() - 1), savedInstanceState == null);
        }

        // setOverlayCallback is run by openOverlay; a fragment restored by the system has none.
        if (callback != null) {
            callback.onOverlayOpened();
        }

        return view;
    }

    void setOverlayCallback(NavigationManager.OverlayCallback callback) {
        this.callback = callback;
    }

    /**
     * The pop runs synchronously, so the count below already excludes the removed child; once one
     * entry is left, the back arrow hides.
     */
    void navigateBack() {
        getChildFragmentManager().popBackStackImmediate();

        if (getBackStackSize() == 1) {
            updateHeaderBackNav(false);
        }

        headerTitleList.remove(headerTitleList.size() - 1);
        updateHeaderTitle();
    }

    void openChildFragment(Fragment fragment, String title, boolean addToStack) {
        try {
            // Weather and traffic containers register this fragment as their callback and keep the
            // background. Any other child resets the background to transparent and shows the
            // shadow, with null checks for calls made before the views exist.
            if (fragment instanceof WeatherOverviewContainerFragment) {
                ((WeatherOverviewContainerFragment) fragment).setCallback(this);
            } else if (fragment instanceof TrafficRoadOverviewContainerFragment) {
                ((TrafficRoadOverviewContainerFragment) fragment).setCallback(this);
            } else {
                if (backgroundImageView != null) {
                    backgroundImageView.setBackgroundColor(ContextCompat.getColor(backgroundImageView.getContext(), android.R.color.transparent));
                }
                if (headerShadow != null) {
                    headerShadow.setVisibility(View.VISIBLE);
                }

            }

            // The simple class name serves as both tag and back stack name, so two children of the
            // same class share one name.
            String subFragmentId = fragment.getClass().getSimpleName();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Slide animations apply only when a child is already stacked, so the first child
            // appears without them.
            if (getBackStackSize() > 0) {
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

            transaction.replace(R.id.overlay_container_frame, fragment, subFragmentId);

            if (addToStack) {
                transaction.addToBackStack(subFragmentId);
            }

            transaction.commit();
            // The title is appended only together with a back stack entry, which keeps the list
            // one longer than the stack.
            if (addToStack) {
                headerTitleList.add(title);
            }
            childFragment = fragment;
            updateHeaderTitle();
        } catch (IllegalStateException e) {
            Timber.e(e);
            TrackingAnalytics.logError(e);
        }
    }

    void setChildFragment(Fragment childFragment) {
        this.childFragment = childFragment;
    }

    void updateHeaderBackNav(boolean hasBackNav) {
        this.hasBackNav = hasBackNav;

        applyDynamicHeaderSettings();
    }

    private void applyDynamicHeaderSettings() {
        // With back navigation the arrow shows and the title is centred, all caps, in the large
        // label style and with no start margin. Without it the arrow is gone and the title starts
        // at overlay_title_margin_start.
        backButton.setVisibility(hasBackNav ? View.VISIBLE : View.GONE);

        title.setAllCaps(hasBackNav);
        title.setTextAppearance(hasBackNav ? R.style.LabelLarge : R.style.Title1Font);
        title.setTextAlignment(hasBackNav ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_TEXT_START);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        layoutParams.setMarginStart(!hasBackNav ? UiUtils.getDimensPx(R.dimen.overlay_title_margin_start) : 0);
        title.setLayoutParams(layoutParams);

        backButton.setContentDescription(hasBackNav ? ContentDescriptionUtils.getActionDescription(AccessibilityAction.BACK)
                : null);
    }

    private void updateHeaderTitle() {
        title.setText(headerTitleList.get(headerTitleList.size() - 1));
        // Only a title of exactly "Wetter" turns the title and close icon white; any other title
        // uses black for the text and a lighter black tint for the icon.
        title.setTextColor(ContextCompat.getColor(title.getContext(),
                title.getText().equals("Wetter") ? R.color.white_500 : R.color.black_500));
        Drawable background = ContextCompat.getDrawable(title.getContext(), R.drawable.ic_close);
        if(background != null) {
            DrawableCompat.setTint(background, ContextCompat.getColor(title.getContext(),
                    title.getText().equals("Wetter") ? R.color.white_500 : R.color.black_200));
            closeImageView.setImageDrawable(background);
        }

        // The close icon's accessibility text names the current title.
        closeImageView.setContentDescription(String.format("Doppeltippen, um %s zu schlie\u00dfen",
                headerTitleList.get(headerTitleList.size() - 1)));
    }

    public Fragment getChildFragment() {
        return childFragment;
    }

    int getBackStackSize() {
        return getChildFragmentManager().getBackStackEntryCount();
    }

    @Override
    public void onWeatherDataChanged(int weatherRef, @Nullable Long time, @Nullable Long timeOfDay) {
        Timber.d("onWeatherDataChanged() | %d", weatherRef);
        // Loads the background matching the weather reference at the current time, then shows the
        // mini player through the owner.
        ImageLoader.loadWeatherBackgroundByRefInto(backgroundImageView, weatherRef,
                time, timeOfDay, System.currentTimeMillis());
        navigationManager.getOverlayFragmentOwner().showMiniPlayer();
    }

    @Override
    public void disableBackground() {
        // Resource 0 clears the image. Hiding goes straight through the owner, so
        // NavigationManager's shouldHideMiniPlayer flag is not set.
        backgroundImageView.setImageResource(0);
        navigationManager.getOverlayFragmentOwner().hideMiniPlayer();
    }

    @Override
    public void disableShadow() {
        headerShadow.setVisibility(View.GONE);
    }
}
