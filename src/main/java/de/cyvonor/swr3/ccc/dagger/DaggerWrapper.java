/*
 * Holds the single application-wide dependency component in a static field and forwards injection
 * requests to it. onCreate builds the component from an AndroidModule and a SwrModule, both given
 * the application, plus an argument-free PlayerModule. It then creates the application's
 * GlobalAppRegistry, fills its fields through the component and only then calls its init. Every
 * inject overload is a one-line pass-through to the component's inject method for the same type,
 * so activities, fragments, view models, services and helpers get their fields without holding the
 * component themselves. onCreate has to run before any inject call, because until then the static
 * field is null.
 */
package de.cyvonor.swr3.ccc.dagger;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.android.impl.di.AndroidModule;
import de.cyvonor.android.impl.di.AppComponent;
import de.cyvonor.android.impl.di.DaggerAppComponent;
import de.cyvonor.swr3.alarm.AlarmActiveActivity;
import de.cyvonor.swr3.alarm.AlarmHandler;
import de.cyvonor.swr3.alarm.AlarmService;
import de.cyvonor.swr3.alarm.BootCompleteService;
import de.cyvonor.swr3.alarm.SettingsAlarmFragment;
import de.cyvonor.swr3.ccc.navigation.ConfigurationActivity;
import de.cyvonor.swr3.ccc.navigation.ContentOverviewFragment;
import de.cyvonor.swr3.ccc.navigation.MainWorkerFragment;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity;
import de.cyvonor.swr3.ccc.navigation.OverlayContainerFragment;
import de.cyvonor.swr3.ccc.navigation.PermissionActivity;
import de.cyvonor.swr3.content.ContentViewModel;
import de.cyvonor.swr3.content.weather.WeatherOverviewViewModel;
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment;
import de.cyvonor.swr3.entry.EntryActivity;
import de.cyvonor.swr3.entry.boarding.BoardingFragment;
import de.cyvonor.swr3.home.NowFragment;
import de.cyvonor.swr3.home.RadioFragment;
import de.cyvonor.swr3.home.UserFragment;
import de.cyvonor.swr3.news.NewsDetailFragment;
import de.cyvonor.swr3.player.MaxiPlayerFragment;
import de.cyvonor.swr3.player.data.LiveShowViewModel;
import de.cyvonor.swr3.player.data.ShowListViewModel;
import de.cyvonor.swr3.player.data.TrackListViewModel;
import de.cyvonor.swr3.player.impl.InjectionHelper;
import de.cyvonor.swr3.player.media.MediaBrowserService;
import de.cyvonor.swr3.player.media.MediaService;
import de.cyvonor.swr3.playlist.OfflineSongsOverviewFragment;
import de.cyvonor.swr3.playlist.PlaylistFragment;
import de.cyvonor.swr3.podcast.PodcastDetailFragment;
import de.cyvonor.swr3.podcast.PodcastEpisodeDetailFragment;
import de.cyvonor.swr3.podcast.UserPodcastOverviewFragment;
import de.cyvonor.swr3.sendungen.ShowDetailFragment;
import de.cyvonor.swr3.sendungen.ShowOverviewFragment;
import de.cyvonor.swr3.settings.SettingsLocationViewModel;
import de.cyvonor.swr3.settings.ui.DeveloperSettings;
import de.cyvonor.swr3.settings.ui.SettingsFragment;
import de.cyvonor.swr3.settings.ui.SettingsLocationFragment;
import de.cyvonor.swr3.settings.ui.SettingsWebFragment;
import de.cyvonor.swr3.user.UserViewModel;
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment;

public class DaggerWrapper {
    /**
     * Written only by onCreate, and replaced on each call to it; objects injected earlier keep
     * what the old component gave them. Before the first onCreate it is null, so every inject
     * overload would throw NullPointerException.
     */
    private static AppComponent appComponent;

    /**
     * The steps below depend on each other: the registry can only be injected once the component
     * exists, and init comes after injection so it sees the filled fields.
     */
    public static void onCreate(TboApplication application) {

        // Each of the three modules is given once to the builder; build() returns the component
        // that every inject overload below dereferences.
        appComponent = DaggerAppComponent
                .builder()
                .androidModule(new AndroidModule(application))
                .playerModule(new PlayerModule())
                .swrModule(new SwrModule(application))
                .build();

        // A new registry is made on every call and stored on the application's field, replacing
        // any earlier one, so it must be set before the inject on the next line reads it back.
        application.globalAppRegistry = new GlobalAppRegistry();

        // Swapping this line with the init call would let init run while the injected fields are
        // still unset.
        appComponent.inject(application.globalAppRegistry);

        application.globalAppRegistry.init();
    }

    // Injects


    public static void inject(InjectionHelper injectionHelper) {
        // Each overload is chosen at compile time by the argument's declared type and calls the
        // component method for that same type. A new injectable class therefore needs both a
        // method on AppComponent and an overload here. An object passed through a variable of an
        // unlisted supertype matches no overload and does not compile.
        appComponent.inject(injectionHelper);
    }

    public static void inject(RadioFragment nowFragment) {
        appComponent.inject(nowFragment);
    }

    public static void inject(ContentOverviewFragment contentOverviewFragment) {
        appComponent.inject(contentOverviewFragment);
    }

    public static void inject(OverlayContainerFragment overlayContainerFragment) {
        appComponent.inject(overlayContainerFragment);
    }

    public static void inject(NavigationActivity navigationActivity) {
        appComponent.inject(navigationActivity);
    }

    public static void inject(PodcastDetailFragment podcastDetailFragment) {
        appComponent.inject(podcastDetailFragment);
    }

    public static void inject(MaxiPlayerFragment maxiPlayerFragment) {
        appComponent.inject(maxiPlayerFragment);
    }

    /**
     * View models get their fields from the same static component as the UI classes, so
     * constructing one before onCreate has run fails in the same way.
     */
    public static void inject(ShowListViewModel showListViewModel) {
        appComponent.inject(showListViewModel);
    }

    public static void inject(ContentViewModel contentViewModel) {
        appComponent.inject(contentViewModel);
    }

    public static void inject(TrackListViewModel trackListViewModel) {
        appComponent.inject(trackListViewModel);
    }

    public static void inject(LiveShowViewModel liveShowViewModel) {
        appComponent.inject(liveShowViewModel);
    }

    public static void inject(NowFragment nowTestFragment) {
        appComponent.inject(nowTestFragment);
    }

    public static void inject(ShowOverviewFragment showOverviewFragment) {
        appComponent.inject(showOverviewFragment);
    }

    public static void inject(ShowDetailFragment showDetailFragment) {
        appComponent.inject(showDetailFragment);
    }

    public static void inject(PodcastEpisodeDetailFragment podcastEpisodeDetailFragment) {
        appComponent.inject(podcastEpisodeDetailFragment);
    }

    /**
     * Services also rely on this static field, so they can only be injected in a process where
     * onCreate has already run.
     */
    public static void inject(MediaService mediaService) {
        appComponent.inject(mediaService);
    }

    public static void inject(PlaylistFragment playlistFragment) {
        appComponent.inject(playlistFragment);
    }

    public static void inject(NewsDetailFragment newsDetailFragment) {
        appComponent.inject(newsDetailFragment);
    }

    public static void inject(SettingsWebFragment settingsWebFragment) {
        appComponent.inject(settingsWebFragment);
    }

    public static void inject(SettingsLocationFragment settingsLocationFragment) {
        appComponent.inject(settingsLocationFragment);
    }

    public static void inject(SettingsFragment settingsFragment) {
        appComponent.inject(settingsFragment);
    }

    public static void inject(EntryActivity entryActivity) {
        appComponent.inject(entryActivity);
    }

    public static void inject(UserFragment userFragment) {
        appComponent.inject(userFragment);
    }

    public static void inject(UserPodcastOverviewFragment userPodcastOverviewFragment) {
        appComponent.inject(userPodcastOverviewFragment);
    }

    public static void inject(OfflineSongsOverviewFragment offlineSongsOverviewFragment) {
        appComponent.inject(offlineSongsOverviewFragment);
    }

    public static void inject(StudioMailFragment studioMailFragment) {
        appComponent.inject(studioMailFragment);
    }

    public static void inject(SettingsLocationViewModel settingsLocationViewModel) {
        appComponent.inject(settingsLocationViewModel);
    }

    public static void inject(PermissionActivity permissionActivity) {
        appComponent.inject(permissionActivity);
    }

    public static void inject(UserViewModel userViewModel) {
        appComponent.inject(userViewModel);
    }

    public static void inject(WeatherOverviewContainerFragment weatherOverviewContainerFragment) {
        appComponent.inject(weatherOverviewContainerFragment);
    }

    public static void inject(WeatherOverviewViewModel weatherOverviewViewModel) {
        appComponent.inject(weatherOverviewViewModel);
    }

    public static void inject(MainWorkerFragment mainWorkerFragment) {
        appComponent.inject(mainWorkerFragment);
    }

    public static void inject(ConfigurationActivity configurationActivity) {
        appComponent.inject(configurationActivity);
    }

    public static void inject(DeveloperSettings developerSettings) {
        appComponent.inject(developerSettings);
    }

    public static void inject(BoardingFragment boardingFragment) {
        appComponent.inject(boardingFragment);
    }

    public static void inject(MediaBrowserService mediaBrowserService) {
        appComponent.inject(mediaBrowserService);
    }

    /**
     * The alarm classes from here to the end, including the boot-complete service and the handler,
     * go through the same component and the same precondition.
     */
    public static void inject(AlarmService alarmService) {
        appComponent.inject(alarmService);
    }

    public static  void inject(BootCompleteService bootCompleteService){
        appComponent.inject(bootCompleteService);
    }

    public static void inject(AlarmActiveActivity alarmActiveActivity){
        appComponent.inject(alarmActiveActivity);
    }

    public static void inject(SettingsAlarmFragment settingsAlarmFragment){
        appComponent.inject(settingsAlarmFragment);
    }

    public static void inject(AlarmHandler alarmHandler){
        appComponent.inject(alarmHandler);
    }

}
