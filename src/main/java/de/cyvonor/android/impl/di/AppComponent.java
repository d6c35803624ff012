/*
 * Dagger singleton component built from the Android, player and SWR modules that exposes only
 * members-injection methods, one overload per class. Each call fills the @Inject fields and
 * methods of the object passed in from the three modules' bindings. Dagger checks at build time
 * that every such dependency can be satisfied. An object receives nothing until its overload is
 * called, so its injected fields stay unset before that. Making a new class injectable means
 * adding an overload here with that exact parameter type.
 */
package de.cyvonor.android.impl.di;

import dagger.Component;

import de.cyvonor.swr3.alarm.AlarmActiveActivity;
import de.cyvonor.swr3.alarm.AlarmHandler;
import de.cyvonor.swr3.alarm.AlarmService;
import de.cyvonor.swr3.alarm.BootCompleteService;
import de.cyvonor.swr3.alarm.SettingsAlarmFragment;
import de.cyvonor.swr3.ccc.dagger.GlobalAppRegistry;
import de.cyvonor.swr3.ccc.dagger.PlayerModule;
import de.cyvonor.swr3.ccc.dagger.SwrModule;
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
import de.cyvonor.swr3.player.PlayerView;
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

import javax.inject.Singleton;

@SuppressWarnings("unused")
@Singleton @Component(modules = { AndroidModule.class, PlayerModule.class, SwrModule.class })
public interface AppComponent {

	// Dagger picks the overload by static parameter type and injects members declared on that type
	// and its supertypes. A subclass passed here gets none of its own @Inject fields.
	void inject(AlarmActiveActivity radioServiceAlarmActivity);

	void inject(AlarmHandler alarmHandler);

	void inject(AlarmService alarmService);

	void inject(BootCompleteService bootCompleteService);

	void inject(SettingsAlarmFragment settingsAlarmFragment);

	void inject(GlobalAppRegistry globalAppRegistry);

	void inject(ConfigurationActivity configurationActivity);

	void inject(ContentOverviewFragment contentOverviewFragment);

	void inject(MainWorkerFragment mainWorkerFragment);

	// Android, not Dagger, creates activities and fragments, so they cannot use constructor
	// injection and get their dependencies through calls like this one.
	void inject(NavigationActivity navigationActivity);

	void inject(OverlayContainerFragment overlayContainerFragment);

	void inject(PermissionActivity permissionActivity);

	// The view model's @Inject members are set only when this runs, so any code that runs before
	// the call sees them unset.
	void inject(ContentViewModel contentViewModel);

	void inject(WeatherOverviewViewModel weatherOverviewViewModel);

	void inject(WeatherOverviewContainerFragment weatherOverviewContainerFragment);

	void inject(EntryActivity entryActivity);


	void inject(BoardingFragment boardingFragment);


	void inject(NowFragment nowFragment);

	void inject(RadioFragment radioFragment);

	void inject(UserFragment userFragment);


	void inject(NewsDetailFragment newsDetailFragment);

	void inject(MaxiPlayerFragment maxiPlayerFragment);

	void inject(PlayerView playerView);

	void inject(LiveShowViewModel liveShowViewModel);

	void inject(ShowListViewModel showListViewModel);

	void inject(TrackListViewModel trackListViewModel);

	void inject(InjectionHelper injectionHelper);


	// Services are also created by the system, so they receive component bindings through this
	// call rather than through constructors.
	void inject(MediaBrowserService mediaBrowserService);

	void inject(MediaService mediaService);


	void inject(OfflineSongsOverviewFragment offlineSongsOverviewFragment);

	void inject(PlaylistFragment playlistFragment);


	void inject(PodcastDetailFragment podcastDetailFragment);

	void inject(PodcastEpisodeDetailFragment podcastEpisodeDetailFragment);

	void inject(UserPodcastOverviewFragment userPodcastOverviewFragment);


	void inject(ShowDetailFragment showDetailFragment);

	void inject(ShowOverviewFragment showOverviewFragment);


	void inject(SettingsLocationViewModel settingsLocationViewModel);

	void inject(DeveloperSettings developerSettings);

	void inject(SettingsFragment settingsFragment);

	void inject(SettingsLocationFragment settingsLocationFragment);

	void inject(SettingsWebFragment settingsWebFragment);

	void inject(UserViewModel userViewModel);


	// Each parameter type appears once, because two overloads with the same type would not
	// compile. A subtype that declares its own @Inject fields needs its own overload.
	void inject(StudioMailFragment studioMailFragment);

}
