/*
 * Shows the radio home screen: a channel list that follows the stream API's active channel, a
 * content list fed by the radio view model, and a live-show widget. All of this is wired up in
 * onCreateView only when the host activity is a NavigationActivity. Otherwise the layout is
 * returned unbound and radioContentViewModel stays null, which makes loadContent return early.
 * Item callbacks open show, podcast and episode detail overlays or overview lists through the
 * navigation manager, start a fullscreen livestream activity, or hand play clicks to the activity.
 */
package de.cyvonor.swr3.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.cyvonor.android.impl.data.SharedPrefsManager;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.ccc.navigation.OverlayNavigationItem;
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment;
import de.cyvonor.swr3.channels.ChannelApp;
import de.cyvonor.swr3.channels.ChannelListAdapter;
import de.cyvonor.swr3.content.ContentItemDecoration;
import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.content.RadioContentViewModel;
import de.cyvonor.swr3.content.api.ContentApi;
import de.cyvonor.swr3.content.contentlist.ContentRecyclerAdapter;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.content.pojo.ContentBlocks;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.content.pojo.ContentEntryBreaking;
import de.cyvonor.swr3.content.pojo.ContentEntryLiveStream;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.livestream.FullscreenLiveStreamActivity;
import de.cyvonor.swr3.player.PlayerHandler;
import de.cyvonor.swr3.player.StreamingPlayer;
import de.cyvonor.swr3.player.data.LiveShowViewModel;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.remote.MaxiPlayerController;
import de.cyvonor.swr3.playlist.PlaylistFragment;
import de.cyvonor.swr3.podcast.PodcastDetailFragment;
import de.cyvonor.swr3.podcast.PodcastEpisodeDetailFragment;
import de.cyvonor.swr3.podcast.PodcastOverviewFragment;
import de.cyvonor.swr3.register.impl.RegisterDataService;
import de.cyvonor.swr3.sendungen.ShowDetailFragment;
import de.cyvonor.swr3.sendungen.ShowOverviewFragment;
import de.cyvonor.swr3.widget.radio.RadioSimulcastWidgetView;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class RadioFragment extends ContentFragment {

    private RecyclerView contentRecyclerView;
    private ContentRecyclerAdapter contentAdapter;

    /**
     * Starts empty and is refilled in place by onContentChange, so the reference never changes.
     */
    private ContentBlocks contentBlocks  = new ContentBlocks();

    /**
     * Assigned in onCreateView, and only for a NavigationActivity host; until then it is null.
     */
    private RadioContentViewModel radioContentViewModel;
    private LiveShowViewModel liveShowViewModel;

    @Inject
    PlayerHandler playerHandler;
    @Inject
    NavigationManager navigationManager;
    @Inject
    MaxiPlayerController maxiPlayerController;
    @Inject
    StreamingPlayer streamingPlayer;
    @Inject
    StreamApi streamApi;
    @Inject
    DownloadHandler downloadHandler;
    @Inject
    LikeHandler likeHandler;
    @Inject
    DialogHandler dialogHandler;

    @Inject
    ContentApi contentApi;

    @Inject
    RegisterDataService registerDataService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerWrapper.inject(this);

        // Created in onCreate, so it exists before the first view, unlike radioContentViewModel.
        liveShowViewModel = new ViewModelProvider(this).get(LiveShowViewModel.class);
    }

    /**
     * Use this factory method to create a new instance.
     *
     * @return New instance of RadioFragment
     */
    public static RadioFragment newInstance() {
        return new RadioFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_navigation_radio, container, false);

        final RecyclerView channelRecycler = view.findViewById(R.id.view_home_channel_recycler);
        final TextView channelsTitle = view.findViewById(R.id.channels_title);
        final TextView channelsSubTitle = view.findViewById(R.id.channels_sub_title);

        final FragmentActivity activity = getActivity();
        // The channel adapter, content adapter and widget all need a NavigationActivity; with
        // another host none of them is set up.
        if (activity instanceof NavigationActivity) {
            final ChannelListAdapter channelListAdapter = new ChannelListAdapter((NavigationActivity)activity);

            channelRecycler.setAdapter(channelListAdapter);

            // Until the observer below runs, title visibility follows the result stored by the
            // previous channel query.
            if (!SharedPrefsManager.didLastChannelQueryRetrieveItems()) {
                channelsTitle.setVisibility(View.GONE);
                channelsSubTitle.setVisibility(View.GONE);
            }

            // Observed with the view lifecycle owner; every change of the active channel
            // recomputes the list of other channels and the module's visibility.
            streamApi.getChannelModel().getActiveChannel().observe(getViewLifecycleOwner(), new Observer<ChannelApp>() {
                @Override
                public void onChanged(ChannelApp channelApp) {
                    final List<ChannelApp> currentChannels = streamApi.getChannelModel().getOtherChannels();

                    // More than one other channel is needed: with two, the module and titles show;
                    // with one or zero, they are hidden.
                    final boolean visibility = currentChannels.size() > 1;

                    channelsTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
                    channelsSubTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);

                    // Stores the outcome so the next onCreateView can set the titles before this
                    // observer fires.
                    SharedPrefsManager.setChannelQueryContainedItems(visibility);

                    // The module is looked up in the captured view on each change.
                    final LinearLayout channelModule = view.findViewById(R.id.radio_channel_module);

                    if (visibility) {
                        channelModule.setVisibility(View.VISIBLE);
                        channelListAdapter.setData(currentChannels);
                    } else {
                        //Hide if no channels or only active
                        channelModule.setVisibility(View.GONE);
                    }
                }
            });

            // A new adapter per view; onDestroyView sets it back to null.
            contentAdapter =
                    new ContentRecyclerAdapter(this, getViewLifecycleOwner(), playerHandler, downloadHandler, likeHandler);

            contentRecyclerView = view.findViewById(R.id.view_content_listRecyclerView);
            contentRecyclerView.setAdapter(contentAdapter);
            contentRecyclerView.addItemDecoration(new ContentItemDecoration());

            // Scoped to this fragment, so a re-created view gets the same view model instance.
            radioContentViewModel = new ViewModelProvider(this).get(RadioContentViewModel.class);

            final RadioSimulcastWidgetView radioSimulcastWidgetView = view.findViewById(R.id.radio_simulcast_widget_view);

            // Content changes go to onContentChange only while this view's lifecycle is observed.
            radioContentViewModel.getRadioContentLiveData().observe(getViewLifecycleOwner(), this::onContentChange);

            // The widget observes what requestCurrentShow returns; loadContent calls the same
            // method again.
            radioSimulcastWidgetView.bind(getViewLifecycleOwner(), liveShowViewModel.requestCurrentShow(), (NavigationActivity) activity);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** DELEGATE */

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem overlayItem, int cIndex, SubContent... content) {
        // The index has no use here; the request is forwarded to the index-free overload.
        onShowOverlayRequest(overlayItem, content);
    }

    @Override
    public void onShowOverlayRequest(OverlayNavigationItem overlayItem, SubContent... content) {
        // Logs the array reference, not its entries.
        Timber.i("onPlayItemRequest: content = " + content);
        final Fragment fragment;
        String headerTitle = null;

        switch (overlayItem) {
            case SHOW_DETAIL:
                // Extra entries are only logged; the first entry must be a ContentEntryAudio,
                // whose title becomes the overlay header.
                if (content.length > 1) {
                    Timber.e("Should not pass Array > 1 here");
                }

                if (!(content[0] instanceof  ContentEntryAudio)) {
                    return;
                }

                headerTitle = ((ContentEntryAudio) content[0]).getTitle();
                fragment = ShowDetailFragment.newInstance(content[0], this);
                break;

            case PODCAST_DETAIL:
                if (content.length > 1) {
                    Timber.e("Should not pass Array > 1 here");
                }

                // An empty array, or a first entry that is not a ContentCollection, opens nothing;
                // the collection's title is the header.
                if (content.length == 0) {
                    return;
                }

                if (!(content[0] instanceof  ContentCollection)) {
                    return;
                }

                headerTitle = ((ContentCollection) content[0]).getTitle();

                fragment = PodcastDetailFragment.newInstance(content[0], this);
                break;

            case PODCAST_EPISODE_DETAIL:
                if (content.length < 2) {
                    //We should always provide at least 2. (parent, episode)
                    return;
                }

                // content[0] is the parent and is passed through unchecked; only the episode must
                // be a ContentEntryAudio, and its title is the header.
                if (!(content[1] instanceof  ContentEntryAudio)) {
                    return;
                }

                headerTitle = ((ContentEntryAudio) content[1]).getTitle();

                fragment = PodcastEpisodeDetailFragment.newInstance(content[0], content[1], this);
                break;

            case LIVESTREAM:
                if (content.length < 1) {
                    return;
                }

                if (!(content[0] instanceof  ContentEntryLiveStream)) {
                    return;
                }

                // A livestream leaves the overlay flow: its playback URL goes into the "videoUrl"
                // extra of a fullscreen activity, and the method returns.
                final Intent intent = new Intent(getActivity(), FullscreenLiveStreamActivity.class);
                intent.putExtra("videoUrl", ((ContentEntryLiveStream)content[0]).getSourcePlaybackUrl());
                startActivity(intent);

                return;

            // Overlay items this fragment does not handle are ignored without logging.
            default:
                return;

        }

        // headerTitle is set here, since every branch that reaches this line assigns it.
        navigationManager.openFragment(fragment, headerTitle);
    }

    @Override
    public void onShowMoreRequest(ContentBlock contentBlock) {
        // Each overview is an OverlayRecyclerFragment, opened with the block's own title as
        // header; unsupported types are logged and nothing opens.
        final OverlayRecyclerFragment fragment;

        switch (contentBlock.getType()) {
            case SHOWS:
                  fragment = ShowOverviewFragment.newInstance(
                          contentBlock, this, ShowOverviewFragment.FragmentType.RADIO);
                break;

            case PLAYLIST:
                // The playlist overview ignores the block's contents.
                fragment = PlaylistFragment.newInstance();
                break;

            case PODCAST:
                fragment = PodcastOverviewFragment.newInstance(contentBlock, this);
                break;

            default:
                Timber.e("Missing MORE for Type: %s", contentBlock.getType());
                return;
        }

        navigationManager.openFragment(fragment, contentBlock.getTitle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is released with the view; onContentChange only touches it while isActive
        // holds.
        contentAdapter = null;
    }

    @Override
    public void onPlayIconClicked(ContentEntryAudio entryAudio) {
        // Play clicks are passed to the host when it is a NavigationActivity and are otherwise
        // dropped.
        final FragmentActivity activity = getActivity();

        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).onPlayIconClicked(entryAudio);
        }
    }

    /**
     * Keeps a copy of the blocks by clearing and refilling the held ContentBlocks, then pushes
     * them to the adapter; both happen only while isActive is set.
     */
    private void onContentChange(ContentBlocks blocks) {
        Timber.d("onContentChange blocks %s", blocks.size());
        if (isActive){
            contentBlocks.clear();
            contentBlocks.addAll(blocks);
            contentAdapter.update(blocks);
        }
    }

    @Override
    void loadContent() {
        // Null until onCreateView has run with a NavigationActivity host, in which case nothing is
        // refreshed.
        if (radioContentViewModel == null) return;
        // Refreshes content, then the current show, then the channel list metadata.
        radioContentViewModel.fetch();
        liveShowViewModel.requestCurrentShow();
        streamApi.queryMetaForChannelList();
    }

    @Override
    public void onDismissItem(ContentEntryBreaking content) {
        //Do nothing.
    }

    @Override
    public void onOfflineRequest(ModuleType overlayType) {
        //Do nothing. Not required for this fragment.
    }

}
