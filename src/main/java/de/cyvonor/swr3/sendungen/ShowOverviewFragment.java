/*
 * Lists the shows of one content block, first from the block's cached data and then from a fresh
 * backend copy. newInstance keeps the block and navigation delegate in static fields shared by all
 * instances and stores only the screen type in the arguments. onAttach injects the player and
 * download handlers and picks the tracked screen by that type. Each created view gets a new
 * adapter bound to the view lifecycle owner.
 */
package de.cyvonor.swr3.sendungen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment;
import de.cyvonor.swr3.content.ContentViewModel;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.download.DownloadHandler;
import de.cyvonor.swr3.home.NavigationDelegate;
import de.cyvonor.swr3.player.PlayerHandler;

import javax.inject.Inject;

/**
 * Lists the shows of a content block and refreshes them from the backend.
 */
public class ShowOverviewFragment extends OverlayRecyclerFragment {
    /**
     * Selects which of the two tracking calls onAttach makes.
     */
    public enum FragmentType {
        USER,
        RADIO
    };

    /**
     * Shared by every instance, and the latest newInstance call wins. Two overview fragments alive
     * at once therefore both read the most recent block.
     */
    private static ContentBlock contentBlock;
    private static NavigationDelegate navigationRequestListener;

    private static final String ARG_FRAGMENT_TYPE = "fragmentOpenType";

    private ShowAdapter adapter;

    @Inject
    PlayerHandler playerHandler;
    @Inject
    DownloadHandler downloadHandler;

    public static ShowOverviewFragment newInstance(ContentBlock contentBlock, NavigationDelegate navigationRequestListener, FragmentType fragmentType) {
        ShowOverviewFragment.contentBlock = contentBlock;
        ShowOverviewFragment.navigationRequestListener = navigationRequestListener;

        ShowOverviewFragment fragment = new ShowOverviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FRAGMENT_TYPE, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        DaggerWrapper.inject(this);

        // The type is read from the arguments, which survive a restore, so newInstance must have
        // built this fragment.
        switch ((FragmentType) getArguments().getSerializable(ARG_FRAGMENT_TYPE)) {
            case USER:
                TboApplication.tracking.trackScreen("Für Mich", "Meine Sendungen", "Übersicht", "", "Übersichtsseite", 0L, null);
                break;
            case RADIO:
                TboApplication.tracking.trackScreen("Sendungen", "", "Übersicht Sendungen", "", "Übersichtsseite", 0L, null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared delegate. Adapters created afterwards receive null until newInstance
        // sets it again, while adapters already built keep their own reference.
        navigationRequestListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter takes whatever delegate the static field holds at this moment.
        adapter = new ShowAdapter(navigationRequestListener, playerHandler, getViewLifecycleOwner(), downloadHandler);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment restored in a new process has no block, and its list stays empty.
        if (contentBlock == null) return;
        adapter.update(contentBlock.getData());
        // The backend copy is requested by the block's id through a ViewModel scoped to this
        // fragment.
        new ViewModelProvider(this).get(ContentViewModel.class).getContentBlock(contentBlock.getId(), response -> {
            ContentBlock block = response.getContentBlock();

            // A null block, missing data or an empty list from the backend keeps the cached rows;
            // only a non-empty list replaces them.
            if (block != null && block.getData() != null && block.getData().size() != 0) {
                adapter.update(block.getData());
            }

            return null;
        });
    }
}
