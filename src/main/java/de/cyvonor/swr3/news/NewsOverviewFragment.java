/*
 * Lists the news entries of a content block. newInstance stores the block and the navigation
 * delegate in static fields, not in arguments. onCreateView falls back to the activity's selected
 * fragment as the delegate and creates the adapter. onViewCreated shows the block's entries, then
 * asks ContentViewModel for a fresh copy and replaces the list if that copy is non-empty.
 */
package de.cyvonor.swr3.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.ccc.navigation.NavigationActivity;
import de.cyvonor.swr3.ccc.navigation.OverlayRecyclerFragment;
import de.cyvonor.swr3.content.ContentViewModel;
import de.cyvonor.swr3.content.pojo.ContentBlock;
import de.cyvonor.swr3.home.NavigationDelegate;

public class NewsOverviewFragment extends OverlayRecyclerFragment
{

  /**
   * Both statics are shared by all instances, so the last newInstance call decides what every
   * instance shows.
   */
  private static ContentBlock contentBlock;
  private static NavigationDelegate navigationRequestListener;
  private       NewsAdapter adapter;

  public NewsOverviewFragment() {

  }

  public static NewsOverviewFragment newInstance(ContentBlock contentBlock, NavigationDelegate navigationRequestListener)
  {
    NewsOverviewFragment.contentBlock          = contentBlock;
    NewsOverviewFragment.navigationRequestListener = navigationRequestListener;
    return new NewsOverviewFragment();
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    // The delegate is null after an earlier onDestroyView or when newInstance was given null. It
    // is then taken from the NavigationActivity's selected fragment, and the cast fails if that
    // fragment is not a NavigationDelegate. If the activity is not a NavigationActivity, the
    // adapter receives null.
    if (navigationRequestListener == null)
    {
      FragmentActivity activity = getActivity();
      if (activity instanceof NavigationActivity)
      {
        navigationRequestListener = (NavigationDelegate) ((NavigationActivity) activity).getCurrentSelectedFragment().getValue();
      }
    }

    adapter = new NewsAdapter(navigationRequestListener
    );
    // recyclerView is a field of OverlayRecyclerFragment, filled in by super.onCreateView above.
    recyclerView.setAdapter(adapter);
    return view;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // The screen is tracked only when a block is set.
    if (contentBlock != null) {
      TboApplication.getTracking().trackScreen("Aktuell", "Nachrichten", "Übersicht", String.valueOf(contentBlock.getId()), "Übersichtsseite", 0L, null);
    }
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared here so that the next onCreateView looks the delegate up again.
    navigationRequestListener = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    ContentBlock contentBlock = NewsOverviewFragment.contentBlock;

    if (contentBlock == null)
    {
      return;
    }
    // The adapter exists here because onCreateView runs before onViewCreated.
    adapter.update(contentBlock.getData());
    ContentViewModel contentViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
    contentViewModel.getContentBlock(NewsOverviewFragment.contentBlock.getId(), response -> {
      ContentBlock data = response.getContentBlock();
      // A null or empty response keeps the entries already shown. For example, 5 cached entries
      // and an empty response still show 5.
      if (data != null && data.getData() != null && data.getData().size() != 0)
      {
        adapter.update(data.getData());
      }
      return null;
    });
  }
}
