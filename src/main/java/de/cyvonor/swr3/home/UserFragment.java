/*
 * Shows the user's personal content list, with offline podcasts, songs and shows, above a weather
 * widget, and turns taps on it into overlay screens opened through NavigationManager. onAttach has
 * DaggerWrapper fill the injected handlers. onCreateView inflates the layout and finds the widget.
 * onViewCreated then builds the list adapter from those handlers and connects the adapter and the
 * widget to LiveData from a UserViewModel scoped to this fragment. loadContent asks that view
 * model to fetch and does nothing until onViewCreated has created it. The callback methods check
 * the content they receive and pick the fragment and title to open.
 */
package de.cyvonor.swr3.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ContentItemDecoration;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.contentlist.ContentRecyclerAdapter;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.weather.model.weather.GeoWrappedForecast;
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.playlist.OfflineTracksOverviewContainerFragment;
import de.cyvonor.swr3.podcast.PodcastEpisodeDetailFragment;
import de.cyvonor.swr3.podcast.UserPodcastOverviewFragment;
import de.cyvonor.swr3.sendungen.ShowDetailFragment;
import de.cyvonor.swr3.sendungen.ShowOverviewFragment;
import de.cyvonor.swr3.user.UserViewModel;
import de.cyvonor.swr3.widget.weather.WeatherSimulcastWidgetClickListener;
import de.cyvonor.swr3.widget.weather.WeatherWidget;

import javax.inject.Inject;

import timber.log.Timber;

public class UserFragment extends ContentFragment implements WeatherSimulcastWidgetClickListener {

    /**
     * This stays null until onViewCreated, which is why loadContent checks it. Once set, it keeps
     * the same fragment-scoped instance across view recreation.
     */
    private UserViewModel userViewModel;
    /**
     * The adapter lives only from onViewCreated to onDestroyView, which sets it back to null.
     */
    private ContentRecyclerAdapter contentAdapter;
    private WeatherWidget weatherWidget;

    /**
     * These fields are filled by DaggerWrapper.inject in onAttach. They must not be private,
     * because the injector writes them directly.
     */
    @Inject
    NavigationManager navigationManager;

    @Inject
    PlayerHandler playerHandler;
    @Inject
    DownloadHandler downloadHandler;
    @Inject
    LikeHandler likeHandler;

    /**
     * The platform recreates fragments through this no-argument constructor. The fragment takes no
     * arguments, and its data comes from the view model.
     */
    public UserFragment() {
        // Required empty public constructor
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_navigation_user, container, false);
        // The widget is only looked up here. It is bound in onViewCreated, once the view model
        // exists.
        weatherWidget = view.findViewById(R.id.weather_simulcast_widget_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter needs the injected handlers. They are already set because onAttach always
        // runs before the view is created.
        contentAdapter = new ContentRecyclerAdapter(this, getViewLifecycleOwner(), playerHandler, downloadHandler, likeHandler);
        // Despite its name, this variable holds the RecyclerView, not the adapter.
        final RecyclerView adapter = view.findViewById(R.id.view_content_listRecyclerView);
        adapter.setAdapter(contentAdapter);
        adapter.addItemDecoration(new ContentItemDecoration());

        //fill
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The observer is tied to the view's lifecycle, so LiveData stops delivering once the view
        // is destroyed. Updates therefore never reach the adapter after onDestroyView has cleared
        // it.
        userViewModel.getUserData().observe(getViewLifecycleOwner(), contentRecyclerAdapterData -> contentAdapter.update(contentRecyclerAdapterData));
        // The widget reads its weather from the same view model as the list.
        weatherWidget.bind(this, userViewModel.getUserWeatherLiveData(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs in onAttach, before onCreateView and onViewCreated use any injected
        // field.
        DaggerWrapper.inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference releases the adapter, which was built with the old view's
        // lifecycle owner.
        contentAdapter = null;
    }

    @Override
    void loadContent() {
        if (userViewModel != null) {
            // The view model outlives the view, so a call after onDestroyView still triggers a
            // fetch.
            userViewModel.fetch();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onForecastClicked(GeoWrappedForecast forecast) {
        // the clicked forecast is ignored; always opens the weather overview

        final WeatherOverviewContainerFragment overview = WeatherOverviewContainerFragment
                .newInstance(null, 0, this);
        navigationManager
                .openFragment(overview, OverlayNavigationItem.WEATHER_OVERVIEW.getOverlayHeaderTitle());
    }

    @Override
    public void onDismissItem(ContentEntryBreaking breakingEntry) {
        // not used in this fragment
    }

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem item,
            int currentPlaylistPosition,
            SubContent... subContent) {
        // The playlist position is dropped, and the call is handled exactly like the two-argument
        // version.
        onShowOverlayRequest(item, subContent);
    }

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem item, SubContent... subContent) {
        Fragment fragment;
        String title;

        // Only the episode-detail and show-detail overlays are handled. Any other item returns
        // without opening anything.
        switch (item) {
            case PODCAST_EPISODE_DETAIL:
                if (subContent.length < 1) {
                    return;
                }

                //PodcastContent
                if (!(subContent[0] instanceof ContentCollection)) {
                    return;
                }

                ContentCollection passedContent = (ContentCollection) subContent[0];
                // The collection must hold exactly one entry, and that entry becomes the episode.
                // For example, a collection with two entries opens nothing.
                if (passedContent.getData() == null || passedContent.getData().size() != 1) {
                    return;
                }

                fragment = PodcastEpisodeDetailFragment
                        .newInstance(passedContent, passedContent.getData().get(0), this);
                title = passedContent.getTitle();
                break;
            case SHOW_DETAIL:
                // Extra elements are only logged, and just the first element is used.
                if (subContent.length > 1) {
                    Timber.e("Should not pass Array > 1 here");
                }

                //ShowContent
                if (!(subContent[0] instanceof ContentEntryAudio)) {
                    return;
                }

                ContentEntryAudio passedAudioContent = (ContentEntryAudio) subContent[0];
                fragment = ShowDetailFragment.newInstance(passedAudioContent, this);
                title = passedAudioContent.getTitle();
                break;
            default:
                return;
        }
        navigationManager.openFragment(fragment, title);
    }

    @Override
    public void onShowMoreRequest(ContentBlock block) {
        Fragment fragment;
        OverlayNavigationItem overlayNavigationItem;
        // The overlay title comes from the chosen OverlayNavigationItem, not from the block. Block
        // types without a case are logged and open nothing.
        switch (block.getType()) {
            case PODCAST_OFFLINE:
                // This case passes the view model's own podcast block instead of the block from
                // the tap. That relies on userViewModel already being set, which onViewCreated
                // does.
                fragment = UserPodcastOverviewFragment
                        .newInstance(userViewModel.getUserPodcastsBlock(), this);
                overlayNavigationItem = OverlayNavigationItem.PODCAST_OFFLINE_OVERVIEW;
                break;
            case SONGS_OFFLINE:
                // The offline songs overview is created without any data from the block.
                fragment = OfflineTracksOverviewContainerFragment.newInstance();
                overlayNavigationItem = OverlayNavigationItem.SONGS_OFFLINE_OVERVIEW;
                break;
            case SHOWS_OFFLINE:
                fragment = ShowOverviewFragment
                        .newInstance(block, this, ShowOverviewFragment.FragmentType.USER);
                overlayNavigationItem = OverlayNavigationItem.SHOW_OVERVIEW;
                break;
            default:
                Timber.e("Missing MORE for Type: %s", block.getType());
                return;
        }

        navigationManager.openFragment(fragment, overlayNavigationItem.getOverlayHeaderTitle());
    }

    @Override
    public void onPlayIconClicked(ContentEntryAudio entryAudio) {
        // Playback is handed to the injected PlayerHandler. Nothing else happens in this fragment.
        playerHandler.playAudioItem(entryAudio);
    }

    @Override
    public void onOfflineRequest(ModuleType type) {
        FragmentActivity parent = getActivity();
        // The tap is acted on only when the host is a NavigationActivity, and the module type is
        // not used. Any other host ignores the request.
        if (parent instanceof NavigationActivity) {
            final NavigationActivity nav = ((NavigationActivity) parent);
            nav.showRadioContent();
        }
    }
}
