/*
 * Shows the news content list and handles the navigation callbacks of its items. onCreate injects
 * dependencies and observes the news view model. onCreateView builds the adapter, the recycler and
 * the news widget, and loadContent starts the fetches whose results come back through that
 * observer into the adapter. Item callbacks turn overlay and "more" requests into fragments opened
 * through the navigation manager. The last received ContentBlocks are kept so the weather overlay
 * can find its block.
 */
package de.cyvonor.swr3.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.content.ContentItemDecoration;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.NewsContentViewModel;
import de.cyvonor.swr3.content.contentlist.ContentRecyclerAdapter;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentBlocks;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.content.traffic.view.detail.TrafficRoadDetailFragment;
import de.cyvonor.swr3.content.traffic.view.overview.TrafficRoadOverviewContainerFragment;
import de.cyvonor.swr3.content.weather.view.WeatherOverviewContainerFragment;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.news.NewsDetailFragment;
import de.cyvonor.swr3.news.NewsOverviewFragment;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.data.TrackListViewModel;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.widget.news.NewsWidgetView;

import javax.inject.Inject;

import timber.log.Timber;

public class NowFragment extends ContentFragment {

    private ContentRecyclerAdapter contentAdapter;

    private NewsContentViewModel newsContentViewModel;
    private TrackListViewModel trackListViewModel;

    /**
     * Most recent content delivered while the fragment was active; null until the first delivery,
     * and read by the weather overlay branch.
     */
    private ContentBlocks contentBlocks;

    /**
     * Injected fields are filled by DaggerWrapper.inject in onCreate, so they are null before that
     * call.
     */
    @Inject
    PlayerHandler playerHandler;
    @Inject
    NavigationManager navigationManager;
    @Inject
    StreamApi streamApi;
    @Inject
    DownloadHandler downloadHandler;
    @Inject
    LikeHandler likeHandler;

    /**
     * Use this factory method to create a new instance.
     *
     * @return New instance of NowFragment
     */
    public static NowFragment newInstance() {
        return new NowFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerWrapper.inject(this);

        // Scoped to this fragment, so the same view model instance and its content outlive each
        // view.
        newsContentViewModel = new ViewModelProvider(this).get(NewsContentViewModel.class);
        // Observed with the fragment as owner rather than the view, so the callback can fire while
        // no view or adapter exists; isActive gates both the cached blocks and the adapter update.
        newsContentViewModel.getContent().observe(this, contentBlocks -> {
            if (isActive){
                this.contentBlocks = contentBlocks;
                contentAdapter.update(contentBlocks);
            }
        });

        // Only used by loadContent to fetch the track list.
        trackListViewModel = new ViewModelProvider(this).get(TrackListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_now, container, false);

        // A new adapter is built for each view and dropped in onDestroyView.
        contentAdapter =
                new ContentRecyclerAdapter(this, getViewLifecycleOwner(),
                        playerHandler, downloadHandler, likeHandler);

        NewsWidgetView newsWidgetView = view.findViewById(R.id.news_simulcast_widget_view);
        // Gets the view lifecycle owner rather than the fragment, so the widget's binding is tied
        // to this view.
        newsWidgetView.bind(getViewLifecycleOwner(), newsContentViewModel.newsWidgetRepository.getNewsWidgetsContentLiveData(), playerHandler);

        RecyclerView contentRecyclerView = view.findViewById(R.id.view_content_listRecyclerView);
        contentRecyclerView.addItemDecoration(new ContentItemDecoration());
        contentRecyclerView.setAdapter(contentAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the adapter, which holds the view lifecycle owner, until onCreateView creates a
        // new one.
        contentAdapter = null;
    }

    @Override
    void loadContent() {
        // onCreate has not run yet, so there is nothing to fetch; the call is logged and ignored.
        if (newsContentViewModel == null) {
            Timber.e("Fragment ViewModel == null");
            return;
        }

        // News results reach the adapter through the content observer registered in onCreate.
        newsContentViewModel.fetch();
        trackListViewModel.fetchTrackListFromMeta();
    }

    // DELEGATE

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem overlayItem, SubContent... content) {
        // Without an explicit index the overlay starts at position 0.
        onShowOverlayRequest(overlayItem, 0, content);
    }

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem overlayItem, int cIndex, SubContent... content) {
        final Fragment fragment;

        switch (overlayItem) {
            case NEWS_DETAIL:
                // Exactly one entry is required; for example, an empty array or two entries logs
                // an error and opens nothing.
                if (content.length != 1) {
                    Timber.e("Should not pass Array != 1 here");
                    return;
                }
                //go overlay-navigation request
                fragment = NewsDetailFragment.newInstance(content[0]);

                break;

            case WEATHER_OVERVIEW:
                if (content.length != 1) {
                    Timber.e("Should not pass Array != 1 here");
                    return;
                }

                // The entry itself is not passed on: the weather overlay is built from the weather
                // block in the last received ContentBlocks, starting at cIndex.
                final ContentBlock weatherBlock = contentBlocks.getContentByType(ModuleType.WEATHER);
                if (weatherBlock == null) {
                    Timber.e("Weather ContentBlock null");
                    return;
                }
                fragment = WeatherOverviewContainerFragment.newInstance(weatherBlock, cIndex, this);
                break;

            case TRAFFIC_OVERVIEW:
                // Extra entries are only logged at debug level and the first one is used; an empty
                // array opens nothing.
                if (content.length > 1) {
                    Timber.d("Should not pass Array > 1 here");
                }

                if (content.length == 0) {
                    return;
                }

                final SubContent newestTrafficBlock = content[0];
                fragment = TrafficRoadOverviewContainerFragment.newInstance(newestTrafficBlock, this);
                break;

            case TRAFFIC_DETAIL:
                if (content.length > 1) {
                    Timber.d("Should not pass Array > 1 here");
                }

                // Same rule as the overview: the first entry is used and an empty array is
                // ignored.
                if (content.length == 0) {
                    return;
                }
                final SubContent traffic = content[0];
                fragment = TrafficRoadDetailFragment.newInstance(traffic);
                break;

            // Unhandled items log an error, throw when BuildConfig.STRICT_CHECKS is set, and
            // otherwise continue to openFragment with a null fragment.
            default:
                Timber.e("Missed Case %s", overlayItem.name());
                if (BuildConfig.STRICT_CHECKS) throw new RuntimeException("Missed case " + overlayItem.name());
                fragment = null;
                break;

        }

        // The overlay header comes from the overlay item itself, not from the content.
        navigationManager.openFragment(fragment, overlayItem.getOverlayHeaderTitle());
    }

    @Override
    public void onShowMoreRequest(ContentBlock contentBlock) {
        final Fragment fragment;
        final OverlayNavigationItem type;

        // Maps the block type to its overview fragment and the matching overlay item; unsupported
        // types are logged and nothing opens.
        switch (contentBlock.getType()) {
            case NEWS:
                fragment = NewsOverviewFragment.newInstance(contentBlock, this);
                type = OverlayNavigationItem.NEWS_OVERVIEW;
                // Only the news overview takes its header from the block; the title is set on the
                // enum constant before it is read back below.
                type.setOverlayHeaderTitle(contentBlock.getTitle());
                break;

            case WEATHER:
                // Opened from "more", the weather overview always starts at index 0 and uses the
                // given block rather than the cached one.
                fragment = WeatherOverviewContainerFragment.newInstance(contentBlock, 0, this);
                type = OverlayNavigationItem.WEATHER_OVERVIEW;
                break;

            case TRAFFIC:
                fragment = TrafficRoadOverviewContainerFragment.newInstance(contentBlock, this);
                type = OverlayNavigationItem.TRAFFIC_OVERVIEW;
                break;

            default:
                Timber.e("Missing MORE for Type: %s", contentBlock.getType());
                return;
        }

        //open overlay for overview
        navigationManager.openFragment(fragment, type.getOverlayHeaderTitle());
    }

    @Override
    public void onDismissItem(ContentEntryBreaking content) {
        //Do nothing.
    }

    @Override
    public void onPlayIconClicked(ContentEntryAudio contentEntryAudio) {
        //not applicable.
    }

    @Override
    public void onOfflineRequest(ModuleType overlayType) {
        //Do nothing. Not required for this fragment.
    }

}
