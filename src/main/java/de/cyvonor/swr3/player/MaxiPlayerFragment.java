/*
 * Hosts the full-size player screen. onCreateView inflates the layout and injects PlayerHandler
 * and LikeHandler. It then gets track-list and show-list view models scoped to this fragment and
 * passes their LiveData and both handlers to the PlayerView. The fragment is also passed as the
 * DataViewModelTrigger, so a refresh request from the view re-requests both lists. onDestroy tears
 * the PlayerView down before the fragment itself.
 */
package de.cyvonor.swr3.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.download.LikeHandler;
import de.cyvonor.swr3.player.data.DataViewModelTrigger;
import de.cyvonor.swr3.player.data.ShowListViewModel;
import de.cyvonor.swr3.player.data.TrackListViewModel;
import de.cyvonor.swr3.tracks.data.ScheduleNow;
import de.cyvonor.swr3.tracks.data.TrackList;

import java.util.List;

import javax.inject.Inject;

public class MaxiPlayerFragment extends Fragment implements DataViewModelTrigger {

    public static final String TAG = "maxi_player_fragment_tag";

    @Inject
    PlayerHandler playerHandler;

    @Inject
    LikeHandler likeHandler;

    private PlayerView playerView;
    private TrackListViewModel trackListViewModel;
    private ShowListViewModel showListViewModel;

    public static MaxiPlayerFragment newInstance() {
        return new MaxiPlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_maxiplayer, container, false);
        playerView = view.findViewById(R.id.fragment_navigation_maxiplayer_playerView);

        DaggerWrapper.inject(this);

        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes of the fragment.
        trackListViewModel = new ViewModelProvider(this).get(TrackListViewModel.class);
        trackListViewModel.bind(this, playerHandler);
        LiveData<TrackList> trackList = trackListViewModel.requestTrackList();

        showListViewModel = new ViewModelProvider(this).get(ShowListViewModel.class);
        LiveData<List<ScheduleNow>> scheduleNowList = showListViewModel.requestShowList();

        // The fragment passes itself as the last argument, which makes fetchVMData the view's
        // refresh hook.
        playerView.onBind(this, playerHandler, trackList, scheduleNowList, likeHandler, this);
        return view;
    }

    @Override
    public void fetchVMData() {
        // Requests the show list before the track list. The returned LiveData are ignored here.
        showListViewModel.requestShowList();
        trackListViewModel.requestTrackList();
    }

    @Override
    public void onDestroy() {
        // The PlayerView is torn down before super.onDestroy runs.
        playerView.onDestroy();
        super.onDestroy();
    }
}
