/*
 * Shows a news article in a web view. newInstance puts the article's URL, id and title into the
 * fragment arguments, and onAttach injects the dialog handler. onCreateView reads the arguments
 * back, reports a screen view with title and id, passes the dialog handler to the web view and
 * loads the URL.
 */
package de.cyvonor.swr3.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.content.pojo.ContentEntryArticle;
import de.cyvonor.swr3.content.pojo.SubContent;
import de.cyvonor.swr3.webviews.CustomWebView;

import javax.inject.Inject;

import timber.log.Timber;

public class NewsDetailFragment extends Fragment
{

  /**
   * Bundle keys shared by newInstance and onCreateView; the two must match.
   */
  private final static String URL_ARG  = "content_article_url";
  private final static String ID_ARG   = "content_article_id";
  private final static String NAME_ARG = "content_article_name";

  @Inject
  DialogHandler dialogHandler;

  public static NewsDetailFragment newInstance(SubContent subContent)
  {
    Bundle arguments = new Bundle();
    // Any other SubContent gives an empty bundle. The view then logs the missing URL and loads the
    // empty string.
    if (subContent instanceof ContentEntryArticle)
    {
      ContentEntryArticle contentEntryArticle = (ContentEntryArticle) subContent;
      arguments.putString(URL_ARG, contentEntryArticle.getArticleUrl());
      // The id is stored as text using String.valueOf.
      arguments.putString(ID_ARG, String.valueOf(contentEntryArticle.getId()));
      arguments.putString(NAME_ARG, contentEntryArticle.getTitle());
    }
    NewsDetailFragment fragment = new NewsDetailFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Injection runs in onAttach, before onCreateView, so dialogHandler is set when it is passed to
   * the web view.
   */
  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    DaggerWrapper.inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_webview,
                                 container,
                                 false
    );

    CustomWebView customWebView = view.findViewById(R.id.fragment_webview_web_view);
    // Empty defaults are used when the arguments or a key are missing.
    String url = "";
    String name = "";
    String id = "";

    Bundle arguments = getArguments();
    if (arguments != null)
    {
      if (arguments.containsKey(URL_ARG))
      {
        url = arguments.getString(URL_ARG);
      }
      else
      {
        Timber.e("No Url");
      }

      if (arguments.containsKey(ID_ARG))
      {
        id = arguments.getString(ID_ARG);
      }

      if (arguments.containsKey(NAME_ARG))
      {
        name = arguments.getString(NAME_ARG);
      }

    }
    // The screen view is reported on every onCreateView, which includes returning to this fragment
    // from the back stack.
    TboApplication.getTracking().trackScreen("Aktuell", "Nachrichten", name, id, "Artikel", 0L,
        null
    );

    customWebView.setDialogHandler(dialogHandler);
    customWebView.loadUrl(url);
    return view;
  }

}
