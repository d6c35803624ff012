/*
 * Builds the main screen: a ViewPager of home pages with a tab bar, an animated header, a mini
 * player, a settings button and an overlay area that NavigationManager opens and closes. Page
 * scrolling reaches onScrollBlur through ContentScrollListener. That method retargets three
 * ValueAnimators, for blur radius, station and settings alpha, and header alpha, and each one
 * starts again from the last value it reported. Overlay open and close callbacks switch the shadow
 * frame and, depending on the layout, either toggle the tab bar or move the mini player. A deep
 * link arrives as an intent extra and is consumed once in onResumeFragments, and activity results
 * are forwarded to a StudioMailFragment shown in the overlay. The overlay fragment is stored in
 * saved state so it can be reopened after recreation.
 */
package de.cyvonor.swr3.ccc.navigation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mmin18.widget.RealtimeBlurView;
import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.android.impl.HomeShadowFrameLayout;
import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.accessibilty.AccessibilityAction;
import de.cyvonor.swr3.accessibilty.ContentDescriptionUtils;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.impl.restart.AppIdError;
import de.cyvonor.swr3.ccc.utils.DeviceUtils;
import de.cyvonor.swr3.ccc.utils.DeviceWidth;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.content.ContentViewModel;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.entry.EntryActivity;
import de.cyvonor.swr3.home.ContentFragment;
import de.cyvonor.swr3.home.ContentScrollListener;
import de.cyvonor.swr3.home.HeaderAnimationImageView;
import de.cyvonor.swr3.home.HomePagerAdapter;
import de.cyvonor.swr3.home.ItemClickDelegate;
import de.cyvonor.swr3.player.MiniPlayerView;
import de.cyvonor.swr3.player.PlaybackReportHandler;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.remote.MaxiPlayerController;
import de.cyvonor.swr3.push.DeepLink;
import de.cyvonor.swr3.push.DeepLinkParser;
import de.cyvonor.swr3.push.PageDeepLink;
import de.cyvonor.swr3.push.WebDeepLink;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.register.impl.RegisterDataService;
import de.cyvonor.swr3.settings.ui.SettingsFragment;
import de.cyvonor.swr3.settings.ui.SettingsWebFragment;
import de.cyvonor.swr3.tabbar.HomeTabBarView;
import de.cyvonor.swr3.widget.radio.RadioSimulcastWidgetClickListener;
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment;
import de.cyvonor.utils.UiUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Main activity of the app that holds the remaining Views and Fragments
 */
public class NavigationActivity extends PermissionActivity implements MaxiPlayerOwner, OverlayFragmentOwner, ItemClickDelegate, NavigationManager.OverlayCallback, RadioSimulcastWidgetClickListener, RegisterDataService.NoAppIdCallback {
    @Inject
    MaxiPlayerController controller;
    @Inject
    DownloadHandler downloadHandler;
    @Inject
    PlayerHandler playerHandler;
    @Inject
    PlaybackReportHandler playbackReportHandler;
    @Inject
    RegisterDataService registerDataService;
    @Inject
    AppRegisterStorage registerStorage;
    @Inject
    NavigationManager navigationManager;
    /**
     * Blur layer over the scrolling content; some layouts lack it, so blurTransition is created
     * only when this view is found and stays null otherwise.
     */
    private RealtimeBlurView contentScrollBlurView;
    private TextView subtitleTextView;
    private HomePagerAdapter homePagerAdapter;
    private ValueAnimator blurTransition;
    private ValueAnimator stationFadeTransition;
    private ValueAnimator headerFadeTransition;
    private ConstraintLayout rootLayout;
    private MiniPlayerView miniPlayer;
    private HomeShadowFrameLayout shadowFrameLayout;
    private ImageView settingImageView;
    /**
     * True when the inflated layout has no footer view; overlay callbacks then move the mini
     * player instead of enabling or disabling the tab bar.
     */
    private boolean isInPortraitLayout;
    private ContentScrollListener scrollListener;
    private ContentViewModel contentViewModel;
    /**
     * Last values emitted by the three animators; onScrollBlur uses them as start values so a
     * reversed animation continues from the current state instead of jumping to an end value.
     */
    private float currentBlurValue = 0f;
    private float currentStationAlpha = 1f;
    private float currentHeaderAlpha = 1f;
    /**
     * Direction of the current station fade, set before each start so the animator listener knows
     * whether to show the settings icon at the start or hide it at the end.
     */
    private boolean stationFadeTransitionFadingOut = false;
    private static final float FADE_MIN = 0f;
    private static final float FADE_MAX = 1f;
    /**
     * The header fades only to 10% opacity, so the header image stays faintly visible while
     * content is scrolled.
     */
    private static final float HEADER_FADE_MIN = 0.1f;
    private static final int ANIM_DURATION = 1000;
    private static final int STATION_ANIM_DURATION = 500;
    /**
     * Must be the same key in onSaveInstanceState and onCreate, or the overlay fragment is not
     * found after recreation.
     */
    private static final String OVERLAY_CONTAINER_FRAGMENT_KEY = "overlay_container_fragment_key";
    private HomeTabBarView tabBar;
    private ViewPager viewPager;
    /**
     * Assigned through setOverlayFragment or restored from saved state; null while no overlay
     * fragment exists, which onSaveInstanceState and onActivityResult both check.
     */
    private OverlayContainerFragment overlayContainerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.w("app in foreground - %s", TboApplication.instance.isActivityVisible());
        // Injection has to run before any of the injected fields below are used, including the
        // navigationManager calls that follow.
        DaggerWrapper.inject(this);

        navigationManager.setOverlayFragmentOwner(this);
        navigationManager.setOverlayCallback(this);

        // Registers this activity so onNoAppId is called when the stored registration has no app
        // id.
        registerStorage.setAppIdCallback(this);

        setContentView(R.layout.activity_navigation);

        rootLayout = findViewById(R.id.activity_navigation_root);
        shadowFrameLayout = findViewById(R.id.activity_navigation_shadow_frame_layout);
        contentScrollBlurView = findViewById(R.id.activity_navigation_fragmentBlurView);
        final HeaderAnimationImageView headerImageView = findViewById(R.id.activity_navigation_headerImageView);
        headerImageView.setImageResource(getHeaderBackgroundDrawable());
        settingImageView = findViewById(R.id.activity_navigation_settingsImageView);
        settingImageView.setOnClickListener(v -> navigationManager.openFragment(SettingsFragment.newInstance(), getString(R.string.settings_title), true));
        setupSettingIconColor();

        // Orientation is inferred from the layout itself: only the layout variant with a footer
        // view counts as non-portrait.
        isInPortraitLayout = findViewById(R.id.footer) == null;

        if (contentScrollBlurView != null) {
            // Blur radius runs from 0 to 20; the start and end values are replaced in onScrollBlur
            // before every start.
            blurTransition = ValueAnimator.ofFloat(FADE_MIN, 20);
            blurTransition.setDuration(ANIM_DURATION);
            blurTransition.addUpdateListener(animation -> {
                currentBlurValue = (float) animation.getAnimatedValue();
                contentScrollBlurView.setBlurRadius(currentBlurValue);
            });
        }

        final ImageView headerStationImageView = findViewById(R.id.activity_navigation_header_stationImageView);
        tabBar = findViewById(R.id.navigation_tabLayout);
        viewPager = findViewById(R.id.activity_navigation_mainViewPager);
        homePagerAdapter = new HomePagerAdapter(tabBar, getSupportFragmentManager());
        viewPager.setAdapter(homePagerAdapter);

        // The header image needs the page count, presumably to relate its animation to the pager
        // position.
        headerImageView.setScreenCount(homePagerAdapter.getCount());

        subtitleTextView = findViewById(R.id.activity_navigation_header_subtitleTextView);
        // The subtitle starts with page 0 because the pager opens there; later pages update it in
        // onPageSelected.
        subtitleTextView.setText(homePagerAdapter.getPageSubtitle(0));

        // The listener reports scroll state to onScrollBlur as a boolean: true fades in the blur
        // and fades out the header, false reverses both.
        scrollListener = new ContentScrollListener(homePagerAdapter, headerImageView,
                this::onScrollBlur);
        viewPager.addOnPageChangeListener(scrollListener);

        // A second page listener keeps the subtitle and the tab bar selection in step with the
        // selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                subtitleTextView.setText(homePagerAdapter.getPageSubtitle(position));
                tabBar.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabBar.setupWith(viewPager, homePagerAdapter);

        // Starts as 1 to 0, but onScrollBlur overwrites both values before each run.
        stationFadeTransition = ValueAnimator.ofFloat(FADE_MAX, FADE_MIN);
        stationFadeTransition.setDuration(STATION_ANIM_DURATION);
        stationFadeTransition.addUpdateListener(animation -> {
            currentStationAlpha = (float) animation.getAnimatedValue();
            //do not set ANY station visibility when changing the alpha value
            subtitleTextView.setAlpha(currentStationAlpha);
            headerStationImageView.setAlpha(currentStationAlpha);
            settingImageView.setAlpha(currentStationAlpha);
        });

        // The settings icon is made visible when a fade-in starts and gone when a fade-out ends,
        // so while hidden it takes no space and cannot be tapped.
        stationFadeTransition.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                if (!stationFadeTransitionFadingOut) {
                    settingImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (stationFadeTransitionFadingOut) {
                    settingImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // Header fade from full opacity down to HEADER_FADE_MIN over the longer duration.
        headerFadeTransition = ValueAnimator.ofFloat(FADE_MAX, HEADER_FADE_MIN);
        headerFadeTransition.setDuration(ANIM_DURATION);
        headerFadeTransition.addUpdateListener(animation -> {
            currentHeaderAlpha = (float) animation.getAnimatedValue();
            headerImageView.setAlpha(currentHeaderAlpha);
        });

        miniPlayer = findViewById(R.id.activity_navigation_miniPlayerView);
        miniPlayer.setOnClickListener(v -> openMaxiPlayer());
        // The mini player binds to the shared PlayerHandler with this activity as its owner, which
        // it presumably uses for lifecycle-bound updates.
        miniPlayer.onBindPlayerHandler(this, playerHandler);

        if (savedInstanceState != null) {
            overlayContainerFragment = (OverlayContainerFragment) getSupportFragmentManager().getFragment(savedInstanceState, OVERLAY_CONTAINER_FRAGMENT_KEY);
            // reopenOverlay runs only when an overlay fragment was actually saved; a fresh start
            // leaves the overlay closed.
            if (overlayContainerFragment != null) {
                navigationManager.reopenOverlay();
            }
        }

        controller.register(this);

        contentViewModel = new ViewModelProvider(this).get(ContentViewModel.class);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The worker fragment is headless and found by tag, so after recreation the restored
        // instance is reused and no second one is added.
        final MainWorkerFragment workerFragment = (MainWorkerFragment) fragmentManager.findFragmentByTag("MainWorkerFragment_TAG");
        if (workerFragment == null) {
            final MainWorkerFragment fragment = new MainWorkerFragment();

            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragment, "MainWorkerFragment_TAG").commit();
        }

        settingImageView.setContentDescription(ContentDescriptionUtils.getActionDescription(AccessibilityAction.SETTINGS));

        // The rating check receives the dialog handler and navigation manager, so any rating
        // dialog goes through the same paths as other dialogs and navigation.
        TboApplication.getRatingHandler().checkAndShowDialog(this, dialogHandler, navigationManager);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // Only forwards to super; the overlay fragment is saved in the single-argument overload
        // further down.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void openMaxiPlayer() {
        navigationManager.openMaxiPlayer();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onResumeFragments read the deep link
        // extra of the new intent rather than the original one.
        setIntent(intent);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("deeplink")) {
                final String deepLinkString = extras.getString("deeplink");
                // The extra is removed before handling so that later resumes do not open the same
                // deep link again.
                getIntent().removeExtra("deeplink");
                // parse can return null; an unrecognized link is then dropped silently after its
                // extra has already been removed.
                final DeepLink deepLink = DeepLinkParser.Companion.parse(deepLinkString);


                if (deepLink != null) {
                    if (deepLink instanceof PageDeepLink) {
                        if (viewPager != null) {
                            // A page link selects the pager page at the position stored in the
                            // link's page; viewPager is null only if this runs before onCreate has
                            // set it up.
                            viewPager.setCurrentItem(((PageDeepLink) deepLink).getPage().getPosition());
                        }
                    } else if (deepLink instanceof WebDeepLink) {
                        final WebDeepLink webDeepLink = (WebDeepLink) deepLink;

                        // A web link opens the URL in a SettingsWebFragment through the navigation
                        // manager, using the link's title as the screen title.
                        navigationManager.openFragment(
                                SettingsWebFragment.newInstance(
                                        webDeepLink.getUrl().toString()
                                ),
                                webDeepLink.getTitle()
                        );
                    }
                }
            }
        }
    }

    private void setupSettingIconColor() {
        // The tint color depends on device width: phones use settings_icon_phone and other widths
        // use settings_icon_tablet. Nothing is set if the drawable cannot be loaded.
        Drawable settingIcon = ContextCompat.getDrawable(this, R.drawable.ic_settings);
        if (settingIcon != null) {
            DrawableCompat.setTint(
                    settingIcon,
                    ContextCompat.getColor(
                            this,
                            DeviceUtils.getDeviceWidth() == DeviceWidth.PHONE_WIDTH ?
                                    R.color.settings_icon_phone : R.color.settings_icon_tablet));

            settingImageView.setImageDrawable(settingIcon);
        }
    }

    /**
     * Each branch retargets and restarts all animators from their current values. Example: if a
     * fade-in stopped at station alpha 0.4 and blur 8, turning blur off runs alpha 0.4 to 1 over
     * 500 ms and blur 8 to 0 over 1000 ms.
     */
    private void onScrollBlur(boolean on) {
        if (on) {
            Timber.d(false, "enable blur");
            if (blurTransition != null) {
                blurTransition.setFloatValues(currentBlurValue, 20);
                blurTransition.start();
            }
            // The direction flag must be set before start(), because the listener reads it in
            // onAnimationStart.
            stationFadeTransitionFadingOut = true;
            stationFadeTransition.setFloatValues(currentStationAlpha, FADE_MIN);
            stationFadeTransition.start();
            headerFadeTransition.setFloatValues(currentHeaderAlpha, HEADER_FADE_MIN);
            headerFadeTransition.start();
        } else {
            Timber.d(false, "disable blur");
            if (blurTransition != null) {
                blurTransition.setFloatValues(currentBlurValue, 0);
                blurTransition.start();
            }
            stationFadeTransitionFadingOut = false;
            stationFadeTransition.setFloatValues(currentStationAlpha, FADE_MAX);
            stationFadeTransition.start();
            headerFadeTransition.setFloatValues(currentHeaderAlpha, FADE_MAX);
            headerFadeTransition.start();
        }
    }

    @Override
    public void onOverlayOpened() {
        // In non-portrait layouts the tab bar is disabled while an overlay is open; in portrait
        // the mini player is moved instead.
        shadowFrameLayout.activate();
        if (!isInPortraitLayout) {
            tabBar.disable();
        } else {
            animateMiniPlayerTransition(true);
        }
    }

    @Override
    public void onOverlayClosed() {
        // Mirrors onOverlayOpened: the shadow is deactivated and either the tab bar is enabled
        // again or the mini player returns above the tab bar.
        shadowFrameLayout.deactivate();
        if (!isInPortraitLayout) {
            tabBar.enable();
        } else {
            animateMiniPlayerTransition(false);
        }
    }

    private void animateMiniPlayerTransition(boolean hide) {
        // Children of the overlay container are excluded, so only views outside the overlay, such
        // as the mini player, are animated.
        final AutoTransition carouselTransition = new AutoTransition();
        carouselTransition.excludeChildren(R.id.activity_navigation_overlay_containerFrameLayout, true);
        // beginDelayedTransition must be called before the constraints change, so the layout
        // change produced by applyTo is animated rather than applied at once.
        TransitionManager.beginDelayedTransition(rootLayout, carouselTransition);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);

        if (hide) {
            // With hide set, the mini player's bottom is anchored to the root's bottom; otherwise
            // it sits on top of the tab bar, each case with its own margin.
            constraintSet.connect(R.id.activity_navigation_miniPlayerView, ConstraintSet.BOTTOM, R.id.activity_navigation_root, ConstraintSet.BOTTOM, UiUtils.getDimensPx(R.dimen.mini_player_bottom_margin_root));
        } else {
            constraintSet.connect(R.id.activity_navigation_miniPlayerView, ConstraintSet.BOTTOM, R.id.navigation_tabLayout, ConstraintSet.TOP, UiUtils.getDimensPx(R.dimen.mini_player_bottom_margin_tab_layout));
        }

        constraintSet.applyTo(rootLayout);
    }

    public int getHeaderBackgroundDrawable() {
        // The drawable name comes from a string resource chosen by device width and is then
        // resolved by name; getIdentifier returns 0 when no drawable has that name.
        String backgroundLocation = getString(DeviceUtils.getDeviceWidth() == DeviceWidth.PHONE_WIDTH
                ? R.string.phone_header_background : R.string.tablet_header_background);

        return getResources().getIdentifier(backgroundLocation, "drawable", getPackageName());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // putFragment accepts only fragments currently attached to the fragment manager, so a
        // detached or removed overlay is not saved.
        if (overlayContainerFragment != null && overlayContainerFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, OVERLAY_CONTAINER_FRAGMENT_KEY, overlayContainerFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // At player level the mini player is shown again and one back stack entry is popped first;
        // the level is then read again before deciding what happens next.
        if (navigationManager.getNavigationLevel() == NavigationManager.NavigationLevel.PLAYER) {
            miniPlayer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        }
        if (navigationManager.getNavigationLevel() != NavigationManager.NavigationLevel.MAIN) {
            navigationManager.navigateBack();
        } else {
            // On the main level, a remaining extra back stack entry is popped, and then the home
            // screen is launched, which sends the app to the background without finishing this
            // activity.
            if (this.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                this.getSupportFragmentManager().popBackStack();
            }
            Intent setIntent = new Intent();
            setIntent.setAction(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(setIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for a StudioMailFragment currently shown in the overlay are
        // handled. Request 666 shows a photo preview, 667 a video preview, and 668 previews the
        // returned content URI when one is present.
        if (resultCode == RESULT_OK) {
            OverlayContainerFragment overlayFragment = getOverlayFragment();
            if (overlayFragment != null) {
                Fragment fragment = overlayFragment.getChildFragment();
                if (fragment instanceof StudioMailFragment) {
                    if (requestCode == 666) {
                        ((StudioMailFragment) fragment).showPreview(StudioMailFragment.PreviewType.PHOTO);
                    } else if (requestCode == 667) {
                        ((StudioMailFragment) fragment).showPreview(StudioMailFragment.PreviewType.VIDEO);
                    } else if (requestCode == 668 && data != null && data.getData() != null) {
                        ((StudioMailFragment) fragment).showPreview(data.getData());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is fetched again on every resume, not only at first creation.
        contentViewModel.fetchAll();

        if (navigationManager.getShouldHideMiniPlayer()) {
            // GONE here removes the mini player from layout, whereas hideMiniPlayer uses
            // INVISIBLE, which keeps its space.
            miniPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public ContentScrollListener getScrollListener() {
        return scrollListener;
    }

    public LiveData<ContentFragment> getCurrentSelectedFragment() {
        // Exposes the pager adapter's LiveData so callers can observe which content fragment is
        // currently selected.
        return this.homePagerAdapter.getCurrentFragmentLiveData();
    }

    @Override
    public void onChannelClicked(ChannelApp channel) {
        // Playback of the channel is started first, then the maxi player is opened to show it.
        playerHandler.playChannel(channel, this);
        openMaxiPlayer();
    }

    @Override
    public void onPlayIconClicked(ContentEntryAudio entryAudio) {
        playerHandler.playAudioItem(entryAudio);
    }

    @Override
    public void onRadioWidgetPlayButtonClicked() {
        openMaxiPlayer();
        // Here the maxi player opens before live playback starts, the reverse of the order in
        // onChannelClicked.
        playerHandler.playLiveChannel(this);
    }

    @Override
    public void onStudioMailButtonClicked() {
        navigationManager.openFragment(StudioMailFragment.newInstance(), getString(R.string.studio_mail_fragment_title), true);
    }

    @Override
    public OverlayContainerFragment getOverlayFragment() {
        return overlayContainerFragment;
    }

    @Override
    public void setOverlayFragment(OverlayContainerFragment fragment) {
        overlayContainerFragment = fragment;
    }

    @Override
    public void hideMiniPlayer() {
        // INVISIBLE keeps the mini player's layout space, so neighbouring constraints do not
        // shift.
        miniPlayer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMiniPlayer() {
        miniPlayer.setVisibility(View.VISIBLE);
    }

    public void showRadioContent() {
        // Page 0 is the radio page; the switch uses smooth scrolling.
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public FragmentManager getActivityFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onNoAppId() {
        // The error's action records a handled error for crash reporting and then starts the entry
        // activity with its re-register intent.
        dialogHandler.onError(new AppIdError(() -> {
            Crashes.trackError(new Throwable("No App Id: Refresh"));

            startActivity(EntryActivity.getReRegisterIntent(NavigationActivity.this));
            return null;
        }));
    }
}
