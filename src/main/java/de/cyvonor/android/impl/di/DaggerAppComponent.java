/*
 * Wires the app's object graph. The Builder collects three modules, and initialize chains one
 * provider per shared service, passing each provider the providers of the services it depends on.
 * The public inject methods then copy resolved instances into activities, fragments, services,
 * view models and helpers. Every stored provider except the app context factory is wrapped by
 * DoubleCheck, so its first get() builds the object along with whatever it depends on, and later
 * calls return that same instance for the life of this component. Four private helpers instead
 * build a fresh repository or API on every call.
 */
package de.cyvonor.android.impl.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.cyvonor.swr3.alarm.AlarmActiveActivity;
import de.cyvonor.swr3.alarm.AlarmActiveActivity_MembersInjector;
import de.cyvonor.swr3.alarm.AlarmHandler;
import de.cyvonor.swr3.alarm.AlarmHandler_Factory;
import de.cyvonor.swr3.alarm.AlarmHandler_MembersInjector;
import de.cyvonor.swr3.alarm.AlarmService;
import de.cyvonor.swr3.alarm.AlarmService_MembersInjector;
import de.cyvonor.swr3.alarm.BootCompleteService;
import de.cyvonor.swr3.alarm.BootCompleteService_MembersInjector;
import de.cyvonor.swr3.alarm.SettingsAlarmFragment;
import de.cyvonor.swr3.alarm.SettingsAlarmFragment_MembersInjector;
import de.cyvonor.swr3.ccc.api.RetrofitService;
import de.cyvonor.swr3.ccc.api.RetrofitService_Factory;
import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.ccc.api.SwrServiceProvider_Factory;
import de.cyvonor.swr3.ccc.dagger.GlobalAppRegistry;
import de.cyvonor.swr3.ccc.dagger.GlobalAppRegistry_MembersInjector;
import de.cyvonor.swr3.ccc.dagger.PlayerModule;
import de.cyvonor.swr3.ccc.dagger.PlayerModule_GetPlayerFactory;
import de.cyvonor.swr3.ccc.dagger.SwrModule;
import de.cyvonor.swr3.ccc.dagger.SwrModule_GetStateFactory;
import de.cyvonor.swr3.ccc.dagger.SwrModule_GetStationFactory;
import de.cyvonor.swr3.ccc.dagger.WeakRegistry;
import de.cyvonor.swr3.ccc.dagger.WeakRegistry_Factory;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.errors.DialogHandler_Factory;
import de.cyvonor.swr3.ccc.navigation.ConfigurationActivity;
import de.cyvonor.swr3.ccc.navigation.ConfigurationActivity_MembersInjector;
import de.cyvonor.swr3.ccc.navigation.ContentOverviewFragment;
import de.cyvonor.swr3.ccc.navigation.ContentOverviewFragment_MembersInjector;
import de.cyvonor.swr3.ccc.navigation.MainWorkerFragment;
import de.cyvonor.swr3.ccc.navigation.MainWorkerFragment_MembersInjector;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity_MembersInjector;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.ccc.navigation.NavigationManager_Factory;
import de.cyvonor.swr3.ccc.navigation.OverlayContainerFragment;
import de.cyvonor.swr3.ccc.navigation.OverlayContainerFragment_MembersInjector;
import de.cyvonor.swr3.ccc.navigation.PermissionActivity;
import de.cyvonor.swr3.content.ContentReloadRepository;
import de.cyvonor.swr3.content.ContentReloadRepository_Factory;
import de.cyvonor.swr3.content.ContentRepository;
import de.cyvonor.swr3.content.ContentRepository_Factory;
import de.cyvonor.swr3.content.ContentViewModel;
import de.cyvonor.swr3.content.ContentViewModel_MembersInjector;
import de.cyvonor.swr3.content.api.ContentApi;
import de.cyvonor.swr3.content.api.ContentApi_Factory;
import de.cyvonor.swr3.content.newswidget.NewsWidgetRepository;
import de.cyvonor.swr3.content.newswidget.api.NewsWidgetApi;
import de.cyvonor.swr3.content.newswidget.api.NewsWidgetApi_Factory;
import de.cyvonor.swr3.content.traffic.TrafficRepository;
import de.cyvonor.swr3.content.traffic.api.TrafficApi;
import de.cyvonor.swr3.content.traffic.api.TrafficApi_Factory;
import de.cyvonor.swr3.content.weather.WeatherOverviewViewModel;
import de.cyvonor.swr3.content.weather.WeatherOverviewViewModel_MembersInjector;
import de.cyvonor.swr3.content.weather.WeatherRepository;
import de.cyvonor.swr3.content.weather.WeatherRepository_Factory;
import de.cyvonor.swr3.content.weather.api.WeatherApi;
import de.cyvonor.swr3.content.weather.api.WeatherApi_Factory;
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment;
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment_MembersInjector;
import de.cyvonor.swr3.download.DepublishCallback;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.DownloadHandler_Factory;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.download.LikeHandler_Factory;
import de.cyvonor.swr3.download.api.DislikeRepository;
import de.cyvonor.swr3.download.api.DislikeRepository_Factory;
import de.cyvonor.swr3.download.api.LikeApi;
import de.cyvonor.swr3.download.api.LikeApi_Factory;
import de.cyvonor.swr3.download.api.LikeRepository;
import de.cyvonor.swr3.download.api.LikeRepository_Factory;
import de.cyvonor.swr3.download.api.PlaybackReportApi;
import de.cyvonor.swr3.download.api.PlaybackReportApi_Factory;
import de.cyvonor.swr3.download.api.PlaybackReportRepository;
import de.cyvonor.swr3.download.api.PlaybackReportRepository_Factory;
import de.cyvonor.swr3.entry.EntryActivity;
import de.cyvonor.swr3.entry.EntryActivity_MembersInjector;
import de.cyvonor.swr3.entry.boarding.BoardingFragment;
import de.cyvonor.swr3.entry.boarding.BoardingFragment_MembersInjector;
import de.cyvonor.swr3.home.NowFragment;
import de.cyvonor.swr3.home.NowFragment_MembersInjector;
import de.cyvonor.swr3.home.RadioFragment;
import de.cyvonor.swr3.home.RadioFragment_MembersInjector;
import de.cyvonor.swr3.home.UserFragment;
import de.cyvonor.swr3.home.UserFragment_MembersInjector;
import de.cyvonor.swr3.news.NewsDetailFragment;
import de.cyvonor.swr3.news.NewsDetailFragment_MembersInjector;
import de.cyvonor.swr3.player.MaxiPlayerFragment;
import de.cyvonor.swr3.player.MaxiPlayerFragment_MembersInjector;
import de.cyvonor.swr3.player.PlaybackReportHandler;
import de.cyvonor.swr3.player.PlaybackReportHandler_Factory;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.PlayerHandler_Factory;
import de.cyvonor.swr3.player.PlayerView;
import de.cyvonor.swr3.player.StreamingPlayer;
import de.cyvonor.swr3.player.StreamingPlayer_Factory;
import de.cyvonor.swr3.player.TrackUrlPlayer;
import de.cyvonor.swr3.player.TrackUrlPlayer_Factory;
import de.cyvonor.swr3.player.UrlPlayer;
import de.cyvonor.swr3.player.UrlPlayer_Factory;
import de.cyvonor.swr3.player.data.DataApi;
import de.cyvonor.swr3.player.data.DataApi_Factory;
import de.cyvonor.swr3.player.data.LiveShowViewModel;
import de.cyvonor.swr3.player.data.LiveShowViewModel_MembersInjector;
import de.cyvonor.swr3.player.data.ShowListViewModel;
import de.cyvonor.swr3.player.data.ShowListViewModel_MembersInjector;
import de.cyvonor.swr3.player.data.TrackListViewModel;
import de.cyvonor.swr3.player.data.TrackListViewModel_MembersInjector;
import de.cyvonor.swr3.player.exo.AppPlayer;
import de.cyvonor.swr3.player.exo.AppPlayer_Factory;
import de.cyvonor.swr3.player.impl.InjectionHelper;
import de.cyvonor.swr3.player.impl.InjectionHelper_MembersInjector;
import de.cyvonor.swr3.player.media.MediaBrowserService;
import de.cyvonor.swr3.player.media.MediaBrowserService_MembersInjector;
import de.cyvonor.swr3.player.media.MediaService;
import de.cyvonor.swr3.player.media.MediaService_MembersInjector;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.meta.stream.StreamApi_Factory;
import de.cyvonor.swr3.player.remote.MaxiPlayerController;
import de.cyvonor.swr3.player.remote.MaxiPlayerController_Factory;
import de.cyvonor.swr3.playlist.OfflineSongsOverviewFragment;
import de.cyvonor.swr3.playlist.OfflineSongsOverviewFragment_MembersInjector;
import de.cyvonor.swr3.playlist.PlaylistFragment;
import de.cyvonor.swr3.playlist.PlaylistFragment_MembersInjector;
import de.cyvonor.swr3.podcast.PodcastDetailFragment;
import de.cyvonor.swr3.podcast.PodcastDetailFragment_MembersInjector;
import de.cyvonor.swr3.podcast.PodcastEpisodeDetailFragment;
import de.cyvonor.swr3.podcast.PodcastEpisodeDetailFragment_MembersInjector;
import de.cyvonor.swr3.podcast.UserPodcastOverviewFragment;
import de.cyvonor.swr3.podcast.UserPodcastOverviewFragment_MembersInjector;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.register.ImageLoader;
import de.cyvonor.swr3.register.ImageLoader_Factory;
import de.cyvonor.swr3.register.impl.RegisterDataService;
import de.cyvonor.swr3.register.impl.RegisterDataService_Factory;
import de.cyvonor.swr3.register.impl.RegistrationStorage;
import de.cyvonor.swr3.register.impl.RegistrationStorage_Factory;
import de.cyvonor.swr3.register.impl.Station;
import de.cyvonor.swr3.sendungen.ShowDetailFragment;
import de.cyvonor.swr3.sendungen.ShowDetailFragment_MembersInjector;
import de.cyvonor.swr3.sendungen.ShowOverviewFragment;
import de.cyvonor.swr3.sendungen.ShowOverviewFragment_MembersInjector;
import de.cyvonor.swr3.settings.SettingsLocationViewModel;
import de.cyvonor.swr3.settings.SettingsLocationViewModel_MembersInjector;
import de.cyvonor.swr3.settings.ui.DeveloperSettings;
import de.cyvonor.swr3.settings.ui.DeveloperSettings_MembersInjector;
import de.cyvonor.swr3.settings.ui.SettingsFragment;
import de.cyvonor.swr3.settings.ui.SettingsFragment_MembersInjector;
import de.cyvonor.swr3.settings.ui.SettingsLocationFragment;
import de.cyvonor.swr3.settings.ui.SettingsLocationFragment_MembersInjector;
import de.cyvonor.swr3.settings.ui.SettingsWebFragment;
import de.cyvonor.swr3.settings.ui.SettingsWebFragment_MembersInjector;
import de.cyvonor.swr3.user.UserViewModel;
import de.cyvonor.swr3.user.UserViewModel_MembersInjector;
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment;
import de.cyvonor.swr3.widget.studiomail.StudioMailFragment_MembersInjector;
import de.cyvonor.swr3.widget.studiomail.api.FeedbackApi;

import javax.inject.Provider;

/**
 * Every provider is an instance field, so each component keeps its own set of singletons. Two
 * components built from two build() calls share none of these instances.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field below is assigned exactly once, in initialize, and is afterwards only read
   * through get(). Because no field is reassigned, the object a provider hands out stays fixed for
   * this component.
   */
  private Provider<DialogHandler> dialogHandlerProvider;

  private Provider<NavigationManager> navigationManagerProvider;

  /**
   * This is the only stored provider not cached by DoubleCheck. Each get() goes back to the
   * factory instead of returning a stored result, and every context-taking factory below receives
   * this same factory object.
   */
  private AndroidModule_GetAppContextFactory getAppContextProvider;

  /**
   * Comes from SwrModule and is read only by the RegistrationStorage factory.
   */
  private Provider<Station> getStationProvider;

  /**
   * The same WeakRegistry singleton is given to RegistrationStorage and injected into
   * GlobalAppRegistry.
   */
  private Provider<WeakRegistry> weakRegistryProvider;

  private Provider<RegistrationStorage> registrationStorageProvider;

  /**
   * Yields AppRegisterStorage, which SwrModule derives from the RegistrationStorage singleton.
   * Most API factories take it together with swrServiceProviderProvider.
   */
  private Provider<AppRegisterStorage> getStateProvider;

  private Provider<RetrofitService> retrofitServiceProvider;

  /**
   * The shared client passed to RegisterDataService, every API factory, and the two helpers that
   * build DataApi and FeedbackApi per call.
   */
  private Provider<SwrServiceProvider> swrServiceProviderProvider;

  private Provider<RegisterDataService> registerDataServiceProvider;

  private Provider<MaxiPlayerController> maxiPlayerControllerProvider;

  private Provider<StreamApi> streamApiProvider;

  /**
   * Holds the exo AppPlayer. It is an input to getPlayerProvider and is handed directly only to
   * GlobalAppRegistry.
   */
  private Provider<AppPlayer> appPlayerProvider;

  /**
   * Consumed by the three player wrappers, PlayerHandler, InjectionHelper and MediaService.
   */
  private Provider<de.cyvonor.swr3.interfaces.player.variants.AppPlayer> getPlayerProvider;

  private Provider<StreamingPlayer> streamingPlayerProvider;

  private Provider<UrlPlayer> urlPlayerProvider;

  private Provider<TrackUrlPlayer> trackUrlPlayerProvider;

  private Provider<LikeApi> likeApiProvider;

  private Provider<LikeRepository> likeRepositoryProvider;

  private Provider<DislikeRepository> dislikeRepositoryProvider;

  private Provider<LikeHandler> likeHandlerProvider;

  private Provider<ContentApi> contentApiProvider;

  private Provider<ContentReloadRepository> contentReloadRepositoryProvider;

  private Provider<DownloadHandler> downloadHandlerProvider;

  /**
   * The widest node in the graph. Its first get() forces creation of the stream API, all three
   * player wrappers, the like handler and the download handler, plus each of their own
   * dependencies.
   */
  private Provider<PlayerHandler> playerHandlerProvider;

  private Provider<PlaybackReportApi> playbackReportApiProvider;

  private Provider<PlaybackReportRepository> playbackReportRepositoryProvider;

  private Provider<PlaybackReportHandler> playbackReportHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<ContentRepository> contentRepositoryProvider;

  private Provider<TrafficApi> trafficApiProvider;

  private Provider<WeatherApi> weatherApiProvider;

  private Provider<WeatherRepository> weatherRepositoryProvider;

  private Provider<NewsWidgetApi> newsWidgetApiProvider;

  /**
   * Produced by AndroidModule from the LikeHandler singleton. Only EntryActivity receives it.
   */
  private Provider<DepublishCallback> provideDepublishCallbackProvider;

  /**
   * Shared by SettingsFragment, AlarmService, BootCompleteService, AlarmActiveActivity and
   * SettingsAlarmFragment. Resolving it also resolves PlayerHandler.
   */
  private Provider<AlarmHandler> alarmHandlerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the required
   * modules. All wiring happens here, before any inject call can run.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for building a component. androidModule and swrModule must be supplied before
   * build(); playerModule is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new TrafficRepository on every call around the shared TrafficApi singleton. As a
   * result, each ContentViewModel injection gets its own repository object.
   */
  private TrafficRepository getTrafficRepository() {
    return new TrafficRepository(trafficApiProvider.get());
  }

  /**
   * Same pattern as the traffic repository: a new NewsWidgetRepository per call, all wrapping one
   * NewsWidgetApi.
   */
  private NewsWidgetRepository getNewsWidgetRepository() {
    return new NewsWidgetRepository(newsWidgetApiProvider.get());
  }

  /**
   * Not cached, so TrackListViewModel, ShowListViewModel and LiveShowViewModel each receive a
   * separate DataApi. Injecting the same view model twice also yields two DataApi objects, while
   * all of them share the AppRegisterStorage and SwrServiceProvider singletons.
   */
  private DataApi getDataApi() {
    return DataApi_Factory.newDataApi(getStateProvider.get(), swrServiceProviderProvider.get());
  }

  /**
   * Built with a plain constructor on every call, so each StudioMailFragment injection gets a new
   * FeedbackApi over the shared storage and client.
   */
  private FeedbackApi getFeedbackApi() {
    return new FeedbackApi(getStateProvider.get(), swrServiceProviderProvider.get());
  }

  /**
   * Assigns providers in dependency order. Each factory keeps the provider objects passed to it at
   * create time, so a field must be set before any later line passes it on. Otherwise that factory
   * would hold null and fail on its first get(). DoubleCheck defers each wrapped construction
   * until that first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These two take no inputs, so they can come first. dialogHandlerProvider is later given to
    // the stream API, the three player wrappers, the like, download, player and alarm handlers.
    this.dialogHandlerProvider = DoubleCheck.provider(DialogHandler_Factory.create());
    this.navigationManagerProvider = DoubleCheck.provider(NavigationManager_Factory.create());
    // Reads builder.androidModule, which build() has already verified is non-null.
    this.getAppContextProvider = AndroidModule_GetAppContextFactory.create(builder.androidModule);
    // builder.swrModule is likewise guaranteed by build().
    this.getStationProvider =
        DoubleCheck.provider(SwrModule_GetStationFactory.create(builder.swrModule));
    this.weakRegistryProvider = DoubleCheck.provider(WeakRegistry_Factory.create());
    // Needs the context, station and weak registry providers, all assigned just above.
    this.registrationStorageProvider =
        DoubleCheck.provider(
            RegistrationStorage_Factory.create(
                getAppContextProvider, getStationProvider, weakRegistryProvider));
    // Takes registrationStorageProvider, so it must follow the registration storage assignment.
    // Every API factory below that needs storage receives this provider rather than the raw
    // RegistrationStorage.
    this.getStateProvider =
        DoubleCheck.provider(
            SwrModule_GetStateFactory.create(builder.swrModule, registrationStorageProvider));
    // The Retrofit service has no inputs. SwrServiceProvider is then built around it and becomes
    // the shared client for everything network-facing below.
    this.retrofitServiceProvider = DoubleCheck.provider(RetrofitService_Factory.create());
    this.swrServiceProviderProvider =
        DoubleCheck.provider(SwrServiceProvider_Factory.create(retrofitServiceProvider));
    this.registerDataServiceProvider =
        DoubleCheck.provider(
            RegisterDataService_Factory.create(
                getAppContextProvider, getStateProvider, swrServiceProviderProvider));
    // No dependencies. The same controller instance goes to NavigationActivity and RadioFragment.
    this.maxiPlayerControllerProvider = DoubleCheck.provider(MaxiPlayerController_Factory.create());
    // StreamApi combines storage, client and dialog handler. It must precede the streaming player,
    // PlayerHandler and ContentRepository, which all take it.
    this.streamApiProvider =
        DoubleCheck.provider(
            StreamApi_Factory.create(
                getStateProvider, swrServiceProviderProvider, dialogHandlerProvider));
    // The exo player needs only the context. It must exist before PlayerModule's getPlayer
    // factory, which takes it as an input.
    this.appPlayerProvider = DoubleCheck.provider(AppPlayer_Factory.create(getAppContextProvider));
    // Yields the AppPlayer type from de.cyvonor.swr3.interfaces, a different type from the exo
    // AppPlayer above that shares its simple name. It must be assigned before the three players
    // that take it.
    this.getPlayerProvider =
        DoubleCheck.provider(
            PlayerModule_GetPlayerFactory.create(
                builder.playerModule, getAppContextProvider, appPlayerProvider));
    // All three player wrappers take getPlayerProvider and dialogHandlerProvider. Only the
    // streaming player also needs the stream API and the context.
    this.streamingPlayerProvider =
        DoubleCheck.provider(
            StreamingPlayer_Factory.create(
                streamApiProvider, getAppContextProvider, getPlayerProvider, dialogHandlerProvider));
    this.urlPlayerProvider =
        DoubleCheck.provider(UrlPlayer_Factory.create(getPlayerProvider, dialogHandlerProvider));
    this.trackUrlPlayerProvider =
        DoubleCheck.provider(
            TrackUrlPlayer_Factory.create(getPlayerProvider, dialogHandlerProvider));
    // One LikeApi singleton backs both the like and the dislike repository, so both talk through
    // the same API object.
    this.likeApiProvider =
        DoubleCheck.provider(LikeApi_Factory.create(getStateProvider, swrServiceProviderProvider));
    this.likeRepositoryProvider =
        DoubleCheck.provider(LikeRepository_Factory.create(likeApiProvider));
    this.dislikeRepositoryProvider =
        DoubleCheck.provider(DislikeRepository_Factory.create(likeApiProvider));
    // LikeHandler joins the two repositories with the context and dialog handler. It is required
    // by PlayerHandler and by the depublish callback.
    this.likeHandlerProvider =
        DoubleCheck.provider(
            LikeHandler_Factory.create(
                getAppContextProvider,
                dialogHandlerProvider,
                likeRepositoryProvider,
                dislikeRepositoryProvider));
    // ContentApi feeds the reload repository and ContentRepository, and is also injected directly
    // into RadioFragment.
    this.contentApiProvider =
        DoubleCheck.provider(
            ContentApi_Factory.create(getStateProvider, swrServiceProviderProvider));
    this.contentReloadRepositoryProvider =
        DoubleCheck.provider(ContentReloadRepository_Factory.create(contentApiProvider));
    // DownloadHandler depends on NavigationManager and the content reload repository, so both must
    // already be assigned.
    this.downloadHandlerProvider =
        DoubleCheck.provider(
            DownloadHandler_Factory.create(
                getAppContextProvider,
                dialogHandlerProvider,
                navigationManagerProvider,
                contentReloadRepositoryProvider));
    // PlayerHandler takes eight providers, so every one of them must already be set. It in turn
    // feeds the playback report handler, ContentRepository and AlarmHandler, which is why it sits
    // in the middle of the sequence.
    this.playerHandlerProvider =
        DoubleCheck.provider(
            PlayerHandler_Factory.create(
                streamApiProvider,
                streamingPlayerProvider,
                urlPlayerProvider,
                trackUrlPlayerProvider,
                getPlayerProvider,
                dialogHandlerProvider,
                likeHandlerProvider,
                downloadHandlerProvider));
    // The playback report chain runs API, then repository, then handler. The handler also needs
    // PlayerHandler.
    this.playbackReportApiProvider =
        DoubleCheck.provider(
            PlaybackReportApi_Factory.create(getStateProvider, swrServiceProviderProvider));
    this.playbackReportRepositoryProvider =
        DoubleCheck.provider(PlaybackReportRepository_Factory.create(playbackReportApiProvider));
    this.playbackReportHandlerProvider =
        DoubleCheck.provider(
            PlaybackReportHandler_Factory.create(
                getAppContextProvider, playerHandlerProvider, playbackReportRepositoryProvider));
    // ImageLoader needs storage and context. Its only consumer is GlobalAppRegistry.
    this.imageLoaderProvider =
        DoubleCheck.provider(ImageLoader_Factory.create(getStateProvider, getAppContextProvider));
    // Must follow PlayerHandler because the content repository takes playerHandlerProvider
    // alongside the content and stream APIs.
    this.contentRepositoryProvider =
        DoubleCheck.provider(
            ContentRepository_Factory.create(
                contentApiProvider, streamApiProvider, playerHandlerProvider));
    // Traffic and weather APIs need only the shared client. trafficApiProvider is read solely by
    // getTrafficRepository.
    this.trafficApiProvider =
        DoubleCheck.provider(TrafficApi_Factory.create(swrServiceProviderProvider));
    this.weatherApiProvider =
        DoubleCheck.provider(WeatherApi_Factory.create(swrServiceProviderProvider));
    // A single WeatherRepository is shared by ContentViewModel, UserViewModel and
    // WeatherOverviewViewModel.
    this.weatherRepositoryProvider =
        DoubleCheck.provider(WeatherRepository_Factory.create(weatherApiProvider));
    // Argument order here is client first, then storage, unlike the other API factories, which
    // take storage first.
    this.newsWidgetApiProvider =
        DoubleCheck.provider(
            NewsWidgetApi_Factory.create(swrServiceProviderProvider, getStateProvider));
    // Built from AndroidModule and the LikeHandler provider, which must therefore be assigned
    // earlier.
    this.provideDepublishCallbackProvider =
        DoubleCheck.provider(
            AndroidModule_ProvideDepublishCallbackFactory.create(
                builder.androidModule, likeHandlerProvider));
    // Assigned last. It depends on PlayerHandler, and nothing in this method depends on it.
    this.alarmHandlerProvider =
        DoubleCheck.provider(
            AlarmHandler_Factory.create(
                getAppContextProvider, playerHandlerProvider, dialogHandlerProvider));
  }

  /**
   * Each public inject overload delegates to a private helper that sets fields on the given
   * object; the helper's return value is dropped. All eight members here come from DoubleCheck
   * providers, so injecting the same activity twice re-sets the same instances.
   */
  @Override
  public void inject(NavigationActivity target) {
    injectNavigationActivity(target);
  }

  @Override
  public void inject(ContentOverviewFragment target) {
    injectContentOverviewFragment(target);
  }

  @Override
  public void inject(PodcastDetailFragment target) {
    injectPodcastDetailFragment(target);
  }

  @Override
  public void inject(OverlayContainerFragment target) {
    injectOverlayContainerFragment(target);
  }

  @Override
  public void inject(RadioFragment target) {
    injectRadioFragment(target);
  }

  /**
   * Gives the helper the interface-typed player from PlayerModule, not the exo AppPlayer.
   */
  @Override
  public void inject(InjectionHelper injectionHelper) {
    injectInjectionHelper(injectionHelper);
  }

  /**
   * Fills image loader, exo player and weak registry fields on the given registry object.
   */
  @Override
  public void inject(GlobalAppRegistry globalAppRegistry) {
    injectGlobalAppRegistry(globalAppRegistry);
  }

  @Override
  public void inject(MaxiPlayerFragment target) {
    injectMaxiPlayerFragment(target);
  }

  /**
   * Mixes singletons with the two per-call repositories, so each injection yields new traffic and
   * news widget repositories.
   */
  @Override
  public void inject(ContentViewModel target) {
    injectContentViewModel(target);
  }

  /**
   * Each injection constructs a new DataApi through getDataApi; the stream API stays shared.
   */
  @Override
  public void inject(TrackListViewModel target) {
    injectTrackListViewModel(target);
  }

  @Override
  public void inject(ShowListViewModel target) {
    injectShowListViewModel(target);
  }

  @Override
  public void inject(LiveShowViewModel target) {
    injectLiveShowViewModel(target);
  }

  @Override
  public void inject(PlayerView playerView) {
    // PlayerView has no members to inject.
  }

  @Override
  public void inject(NowFragment target) {
    injectNowFragment(target);
  }

  @Override
  public void inject(ShowDetailFragment target) {
    injectShowDetailFragment(target);
  }

  @Override
  public void inject(PodcastEpisodeDetailFragment target) {
    injectPodcastEpisodeDetailFragment(target);
  }

  @Override
  public void inject(ShowOverviewFragment target) {
    injectShowOverviewFragment(target);
  }

  /**
   * Resolving the content repository here also builds PlayerHandler if nothing has resolved it
   * yet.
   */
  @Override
  public void inject(MediaService target) {
    injectMediaService(target);
  }

  @Override
  public void inject(PlaylistFragment target) {
    injectPlaylistFragment(target);
  }

  /**
   * Receives a freshly built FeedbackApi on every injection.
   */
  @Override
  public void inject(StudioMailFragment target) {
    injectStudioMailFragment(target);
  }

  @Override
  public void inject(NewsDetailFragment target) {
    injectNewsDetailFragment(target);
  }

  /**
   * The only target given the depublish callback.
   */
  @Override
  public void inject(EntryActivity target) {
    injectEntryActivity(target);
  }

  @Override
  public void inject(SettingsWebFragment target) {
    injectSettingsWebFragment(target);
  }

  @Override
  public void inject(SettingsLocationFragment target) {
    injectSettingsLocationFragment(target);
  }

  @Override
  public void inject(SettingsFragment target) {
    injectSettingsFragment(target);
  }

  @Override
  public void inject(SettingsLocationViewModel target) {
    injectSettingsLocationViewModel(target);
  }

  @Override
  public void inject(PermissionActivity target) {
    injectPermissionActivity(target);
  }

  @Override
  public void inject(UserFragment target) {
    injectUserFragment(target);
  }

  @Override
  public void inject(UserPodcastOverviewFragment target) {
    injectUserPodcastOverviewFragment(target);
  }

  @Override
  public void inject(OfflineSongsOverviewFragment target) {
    injectOfflineSongsOverviewFragment(target);
  }

  @Override
  public void inject(UserViewModel target) {
    injectUserViewModel(target);
  }

  @Override
  public void inject(WeatherOverviewContainerFragment target) {
    injectWeatherOverviewContainerFragment(target);
  }

  @Override
  public void inject(WeatherOverviewViewModel target) {
    injectWeatherOverviewViewModel(target);
  }

  @Override
  public void inject(MainWorkerFragment target) {
    injectMainWorkerFragment(target);
  }

  @Override
  public void inject(ConfigurationActivity target) {
    injectConfigurationActivity(target);
  }

  @Override
  public void inject(DeveloperSettings target) {
    injectDeveloperSettings(target);
  }

  @Override
  public void inject(BoardingFragment target) {
    injectBoardingFragment(target);
  }

  @Override
  public void inject(MediaBrowserService target) {
    injectMediaBrowserService(target);
  }

  /**
   * Receives both PlayerHandler and AlarmHandler; the AlarmHandler was itself constructed with
   * that same PlayerHandler.
   */
  @Override
  public void inject(AlarmService target) {
    injectAlarmService(target);
  }

  @Override
  public void inject(BootCompleteService target) {
    injectBootCompleteService(target);
  }

  @Override
  public void inject(AlarmActiveActivity target) {
    injectAlarmActiveActivity(target);
  }

  @Override
  public void inject(SettingsAlarmFragment target) {
    injectSettingsAlarmFragment(target);
  }

  /**
   * Field injection on an AlarmHandler the caller already holds, separate from the instance
   * alarmHandlerProvider creates.
   */
  @Override
  public void inject(AlarmHandler target) {
    injectAlarmHandler(target);
  }

  /**
   * The dialog handler is set through ConfigurationActivity's injector, the same call the
   * configuration, entry and permission helpers make. NavigationActivity's own members follow. If
   * no earlier injection resolved it, playerHandlerProvider.get() builds the whole player graph at
   * this point. The register storage set here is the SwrModule-derived AppRegisterStorage.
   */
  private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    NavigationActivity_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    NavigationActivity_MembersInjector.injectRegisterDataService(
        instance, registerDataServiceProvider.get());
    NavigationActivity_MembersInjector.injectRegisterStorage(instance, getStateProvider.get());
    NavigationActivity_MembersInjector.injectController(instance, maxiPlayerControllerProvider.get());
    NavigationActivity_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    NavigationActivity_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
    NavigationActivity_MembersInjector.injectPlaybackReportHandler(
        instance, playbackReportHandlerProvider.get());
    return instance;
  }

  /**
   * Needs only the shared NavigationManager.
   */
  private ContentOverviewFragment injectContentOverviewFragment(ContentOverviewFragment instance) {
    ContentOverviewFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    return instance;
  }

  /**
   * Both members are singletons, so every podcast detail fragment shares one player and one
   * download handler.
   */
  private PodcastDetailFragment injectPodcastDetailFragment(PodcastDetailFragment instance) {
    PodcastDetailFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    PodcastDetailFragment_MembersInjector.injectDownloadHandler(
        instance, downloadHandlerProvider.get());
    return instance;
  }

  private OverlayContainerFragment injectOverlayContainerFragment(
      OverlayContainerFragment instance) {
    OverlayContainerFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    return instance;
  }

  /**
   * Receives ten members, more than any other target. The streaming player and stream API it gets
   * are the same instances PlayerHandler was built with, so both see a single shared state.
   */
  private RadioFragment injectRadioFragment(RadioFragment instance) {
    RadioFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    RadioFragment_MembersInjector.injectStreamingPlayer(instance, streamingPlayerProvider.get());
    RadioFragment_MembersInjector.injectStreamApi(instance, streamApiProvider.get());
    RadioFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    RadioFragment_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    RadioFragment_MembersInjector.injectMaxiPlayerController(
        instance, maxiPlayerControllerProvider.get());
    RadioFragment_MembersInjector.injectRegisterDataService(
        instance, registerDataServiceProvider.get());
    RadioFragment_MembersInjector.injectContentApi(instance, contentApiProvider.get());
    RadioFragment_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
    RadioFragment_MembersInjector.injectLikeHandler(instance, likeHandlerProvider.get());
    return instance;
  }

  /**
   * The player set here is the PlayerModule result, which was built with the exo player provider
   * as an input.
   */
  private InjectionHelper injectInjectionHelper(InjectionHelper instance) {
    InjectionHelper_MembersInjector.injectPlayer(instance, getPlayerProvider.get());
    return instance;
  }

  /**
   * Takes the exo AppPlayer directly, unlike InjectionHelper and MediaService, which get the
   * PlayerModule player. The weak registry is the same object RegistrationStorage was created
   * with.
   */
  private GlobalAppRegistry injectGlobalAppRegistry(GlobalAppRegistry instance) {
    GlobalAppRegistry_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    GlobalAppRegistry_MembersInjector.injectExoPlayer(instance, appPlayerProvider.get());
    GlobalAppRegistry_MembersInjector.injectRegistry(instance, weakRegistryProvider.get());
    return instance;
  }

  /**
   * Shares the PlayerHandler and LikeHandler singletons with the other player screens.
   */
  private MaxiPlayerFragment injectMaxiPlayerFragment(MaxiPlayerFragment instance) {
    MaxiPlayerFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    MaxiPlayerFragment_MembersInjector.injectLikeHandler(instance, likeHandlerProvider.get());
    return instance;
  }

  /**
   * Content, reload and weather repositories are singletons. The traffic and news widget
   * repositories are newly constructed for this call through the private helpers.
   */
  private ContentViewModel injectContentViewModel(ContentViewModel instance) {
    ContentViewModel_MembersInjector.injectContentRepository(instance, contentRepositoryProvider.get());
    ContentViewModel_MembersInjector.injectContentReloadRepository(
        instance, contentReloadRepositoryProvider.get());
    ContentViewModel_MembersInjector.injectTrafficRepository(instance, getTrafficRepository());
    ContentViewModel_MembersInjector.injectWeatherRepository(instance, weatherRepositoryProvider.get());
    ContentViewModel_MembersInjector.injectNewsWidgetRepository(instance, getNewsWidgetRepository());
    return instance;
  }

  /**
   * The stream API is shared, while the DataApi is new for this view model.
   */
  private TrackListViewModel injectTrackListViewModel(TrackListViewModel instance) {
    TrackListViewModel_MembersInjector.injectStreamApi(instance, streamApiProvider.get());
    TrackListViewModel_MembersInjector.injectDataApi(instance, getDataApi());
    return instance;
  }

  /**
   * Gets its own DataApi, distinct from those of TrackListViewModel and LiveShowViewModel.
   */
  private ShowListViewModel injectShowListViewModel(ShowListViewModel instance) {
    ShowListViewModel_MembersInjector.injectDataApi(instance, getDataApi());
    return instance;
  }

  private LiveShowViewModel injectLiveShowViewModel(LiveShowViewModel instance) {
    LiveShowViewModel_MembersInjector.injectDataApi(instance, getDataApi());
    return instance;
  }

  /**
   * All five members are singletons, the same set of player-related objects RadioFragment uses.
   */
  private NowFragment injectNowFragment(NowFragment instance) {
    NowFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    NowFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    NowFragment_MembersInjector.injectStreamApi(instance, streamApiProvider.get());
    NowFragment_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
    NowFragment_MembersInjector.injectLikeHandler(instance, likeHandlerProvider.get());
    return instance;
  }

  /**
   * Player, download and dialog handlers, each shared with other screens.
   */
  private ShowDetailFragment injectShowDetailFragment(ShowDetailFragment instance) {
    ShowDetailFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    ShowDetailFragment_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
    ShowDetailFragment_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  private PodcastEpisodeDetailFragment injectPodcastEpisodeDetailFragment(
      PodcastEpisodeDetailFragment instance) {
    PodcastEpisodeDetailFragment_MembersInjector.injectPlayerHandler(
        instance, playerHandlerProvider.get());
    PodcastEpisodeDetailFragment_MembersInjector.injectDownloadHandler(
        instance, downloadHandlerProvider.get());
    PodcastEpisodeDetailFragment_MembersInjector.injectDialogHandler(
        instance, dialogHandlerProvider.get());
    PodcastEpisodeDetailFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    return instance;
  }

  private ShowOverviewFragment injectShowOverviewFragment(ShowOverviewFragment instance) {
    ShowOverviewFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    ShowOverviewFragment_MembersInjector.injectDownloadHandler(
        instance, downloadHandlerProvider.get());
    return instance;
  }

  /**
   * The member named appPlayer receives the interface-typed player from PlayerModule.
   * ContentRepository is a singleton shared with MediaBrowserService.
   */
  private MediaService injectMediaService(MediaService instance) {
    MediaService_MembersInjector.injectAppPlayer(instance, getPlayerProvider.get());
    MediaService_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    MediaService_MembersInjector.injectStreamApi(instance, streamApiProvider.get());
    MediaService_MembersInjector.injectContentRepository(instance, contentRepositoryProvider.get());
    return instance;
  }

  /**
   * Same PlayerHandler and LikeHandler as the player screens.
   */
  private PlaylistFragment injectPlaylistFragment(PlaylistFragment instance) {
    PlaylistFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    PlaylistFragment_MembersInjector.injectLikeHandler(instance, likeHandlerProvider.get());
    return instance;
  }

  /**
   * FeedbackApi is built fresh here. The storage member receives the raw RegistrationStorage
   * singleton rather than the derived AppRegisterStorage.
   */
  private StudioMailFragment injectStudioMailFragment(StudioMailFragment instance) {
    StudioMailFragment_MembersInjector.injectFeedbackApi(instance, getFeedbackApi());
    StudioMailFragment_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    StudioMailFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    StudioMailFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    StudioMailFragment_MembersInjector.injectRegistrationStorage(
        instance, registrationStorageProvider.get());
    return instance;
  }

  /**
   * Needs only the dialog handler.
   */
  private NewsDetailFragment injectNewsDetailFragment(NewsDetailFragment instance) {
    NewsDetailFragment_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  /**
   * The app register storage member receives the RegistrationStorage singleton itself, whereas
   * NavigationActivity and BoardingFragment get the AppRegisterStorage that SwrModule derives.
   * Resolving the depublish callback first resolves LikeHandler and its repositories.
   */
  private EntryActivity injectEntryActivity(EntryActivity instance) {
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    EntryActivity_MembersInjector.injectRegisterDataService(
        instance, registerDataServiceProvider.get());
    EntryActivity_MembersInjector.injectDepublishCallback(
        instance, provideDepublishCallbackProvider.get());
    EntryActivity_MembersInjector.injectAppRegisterStorage(
        instance, registrationStorageProvider.get());
    return instance;
  }

  /**
   * Needs only the shared dialog handler.
   */
  private SettingsWebFragment injectSettingsWebFragment(SettingsWebFragment instance) {
    SettingsWebFragment_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  private SettingsLocationFragment injectSettingsLocationFragment(SettingsLocationFragment instance) {
    SettingsLocationFragment_MembersInjector.injectDialogHandler(
        instance, dialogHandlerProvider.get());
    return instance;
  }

  /**
   * Resolving the alarm handler also builds PlayerHandler and its whole graph if nothing has yet.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    SettingsFragment_MembersInjector.injectAlarmHandler(instance, alarmHandlerProvider.get());
    SettingsFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    SettingsFragment_MembersInjector.injectRegisterDataService(instance, registerDataServiceProvider.get());
    return instance;
  }

  /**
   * Receives WeatherApi directly rather than the WeatherRepository other view models use.
   */
  private SettingsLocationViewModel injectSettingsLocationViewModel(
      SettingsLocationViewModel instance) {
    SettingsLocationViewModel_MembersInjector.injectWeatherApi(instance, weatherApiProvider.get());
    return instance;
  }

  /**
   * Only the dialog handler, set through ConfigurationActivity's injector.
   */
  private PermissionActivity injectPermissionActivity(PermissionActivity instance) {
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  /**
   * Player, download and like handlers plus navigation, all singletons.
   */
  private UserFragment injectUserFragment(UserFragment instance) {
    UserFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    UserFragment_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
    UserFragment_MembersInjector.injectLikeHandler(instance, likeHandlerProvider.get());
    UserFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    return instance;
  }

  /**
   * Same three handler singletons as the other user overview screens.
   */
  private UserPodcastOverviewFragment injectUserPodcastOverviewFragment(
      UserPodcastOverviewFragment instance) {
    UserPodcastOverviewFragment_MembersInjector.injectPlayerHandler(
        instance, playerHandlerProvider.get());
    UserPodcastOverviewFragment_MembersInjector.injectDownloadHandler(
        instance, downloadHandlerProvider.get());
    UserPodcastOverviewFragment_MembersInjector.injectLikeHandler(
        instance, likeHandlerProvider.get());
    return instance;
  }

  /**
   * Identical member set to the podcast overview fragment.
   */
  private OfflineSongsOverviewFragment injectOfflineSongsOverviewFragment(
      OfflineSongsOverviewFragment instance) {
    OfflineSongsOverviewFragment_MembersInjector.injectPlayerHandler(
        instance, playerHandlerProvider.get());
    OfflineSongsOverviewFragment_MembersInjector.injectDownloadHandler(
        instance, downloadHandlerProvider.get());
    OfflineSongsOverviewFragment_MembersInjector.injectLikeHandler(
        instance, likeHandlerProvider.get());
    return instance;
  }

  /**
   * Shares the single WeatherRepository with ContentViewModel and WeatherOverviewViewModel.
   */
  private UserViewModel injectUserViewModel(UserViewModel instance) {
    UserViewModel_MembersInjector.injectWeatherRepository(instance, weatherRepositoryProvider.get());
    return instance;
  }

  /**
   * Needs only the NavigationManager.
   */
  private WeatherOverviewContainerFragment injectWeatherOverviewContainerFragment(
      WeatherOverviewContainerFragment instance) {
    WeatherOverviewContainerFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    return instance;
  }

  /**
   * Same WeatherRepository instance as UserViewModel.
   */
  private WeatherOverviewViewModel injectWeatherOverviewViewModel(
      WeatherOverviewViewModel instance) {
    WeatherOverviewViewModel_MembersInjector.injectWeatherRepository(
        instance, weatherRepositoryProvider.get());
    return instance;
  }

  /**
   * Resolving either member builds the player graph or the download handler if they are not built
   * yet.
   */
  private MainWorkerFragment injectMainWorkerFragment(MainWorkerFragment instance) {
    MainWorkerFragment_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    MainWorkerFragment_MembersInjector.injectDownloadHandler(instance, downloadHandlerProvider.get());
    return instance;
  }

  /**
   * The same dialog handler call used for the activities that go through ConfigurationActivity's
   * injector.
   */
  private ConfigurationActivity injectConfigurationActivity(ConfigurationActivity instance) {
    ConfigurationActivity_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  /**
   * Gets the raw RegistrationStorage, as EntryActivity and StudioMailFragment do.
   */
  private DeveloperSettings injectDeveloperSettings(DeveloperSettings instance) {
    DeveloperSettings_MembersInjector.injectRegisterStorage(
        instance, registrationStorageProvider.get());
    DeveloperSettings_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    DeveloperSettings_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  /**
   * Gets the SwrModule-derived AppRegisterStorage, the same object NavigationActivity receives.
   */
  private BoardingFragment injectBoardingFragment(BoardingFragment instance) {
    BoardingFragment_MembersInjector.injectAppRegisterStorage(instance, getStateProvider.get());
    return instance;
  }

  /**
   * Has no PlayerHandler member, yet resolving ContentRepository still builds it because that
   * repository depends on it.
   */
  private MediaBrowserService injectMediaBrowserService(MediaBrowserService instance) {
    MediaBrowserService_MembersInjector.injectStreamApi(instance, streamApiProvider.get());
    MediaBrowserService_MembersInjector.injectContentRepository(
        instance, contentRepositoryProvider.get());
    MediaBrowserService_MembersInjector.injectContentReloadRepository(
        instance, contentReloadRepositoryProvider.get());
    return instance;
  }

  /**
   * Both members are singletons, and the alarm handler already holds this same PlayerHandler.
   */
  private AlarmService injectAlarmService(AlarmService instance) {
    AlarmService_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    AlarmService_MembersInjector.injectAlarmHandler(instance, alarmHandlerProvider.get());
    return instance;
  }

  /**
   * Only the alarm handler is set, but resolving it builds PlayerHandler and everything beneath
   * it.
   */
  private BootCompleteService injectBootCompleteService(BootCompleteService instance) {
    BootCompleteService_MembersInjector.injectAlarmHandler(instance, alarmHandlerProvider.get());
    return instance;
  }

  /**
   * Shares the single AlarmHandler with the alarm service and settings screens.
   */
  private AlarmActiveActivity injectAlarmActiveActivity(AlarmActiveActivity instance) {
    AlarmActiveActivity_MembersInjector.injectAlarmHandler(instance, alarmHandlerProvider.get());
    return instance;
  }

  /**
   * Alarm handler and navigation manager, both singletons.
   */
  private SettingsAlarmFragment injectSettingsAlarmFragment(SettingsAlarmFragment instance) {
    SettingsAlarmFragment_MembersInjector.injectAlarmHandler(instance, alarmHandlerProvider.get());
    SettingsAlarmFragment_MembersInjector.injectNavigationManager(
        instance, navigationManagerProvider.get());
    return instance;
  }

  /**
   * Sets the player and dialog handler members to the same singletons the provider-built
   * AlarmHandler received through its factory.
   */
  private AlarmHandler injectAlarmHandler(AlarmHandler instance) {
    AlarmHandler_MembersInjector.injectPlayerHandler(instance, playerHandlerProvider.get());
    AlarmHandler_MembersInjector.injectDialogHandler(instance, dialogHandlerProvider.get());
    return instance;
  }

  /**
   * Collects the three modules. Setters return this for chaining and reject null at once, so a bad
   * argument fails at the call site rather than later inside a factory.
   */
  public static final class Builder {
    /**
     * Required: build() throws if it is still null.
     */
    private AndroidModule androidModule;

    /**
     * Optional: build() substitutes a new PlayerModule when it is unset.
     */
    private PlayerModule playerModule;

    /**
     * Required, like androidModule.
     */
    private SwrModule swrModule;

    /**
     * Private, so builders come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * checkBuilderRequirement throws IllegalStateException if either required module is missing.
     * The default PlayerModule is stored back into the builder, so a second build() reuses it.
     * Each build() still creates a separate component with its own singletons; for example, two
     * calls give two distinct PlayerHandler instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      Preconditions.checkBuilderRequirement(swrModule, SwrModule.class);
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null. Calling the setter twice keeps the later
     * module.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Only needed to replace the default PlayerModule that build() would otherwise create.
     */
    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    /**
     * Null is rejected here just as it is for the other setters. The stored module supplies the
     * station and the AppRegisterStorage.
     */
    public Builder swrModule(SwrModule swrModule) {
      this.swrModule = Preconditions.checkNotNull(swrModule);
      return this;
    }
  }
}
