/*
 * Shows a web page in a CustomWebView for the settings screens. newInstance stores the URL in the
 * arguments bundle, and onAttach injects the dialog handler. onCreateView then reads the URL back,
 * passes the handler to the web view and loads the page.
 */
package de.cyvonor.swr3.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.webviews.CustomWebView;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsWebFragment extends Fragment {

    @Inject
    DialogHandler dialogHandler;

    private static final String URL_ARG = "content_article_url";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SettingsWebFragment() {
    }

    public static SettingsWebFragment newInstance(String url) {
        Bundle arguments = new Bundle();
        // An empty URL is left out of the bundle. onCreateView then takes the missing-key branch,
        // logs an error and loads an empty string. A null url throws here.
        if (!url.isEmpty()) {
            arguments.putString(URL_ARG, url);
        }
        SettingsWebFragment fragment = new SettingsWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerWrapper.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        CustomWebView webView = view.findViewById(R.id.fragment_webview_web_view);
        String url = "";
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(URL_ARG)) {
            url = arguments.getString(URL_ARG);
        } else {
            Timber.e("No Url");
        }
        // dialogHandler is already set at this point, because onAttach injects it before
        // onCreateView runs.
        webView.setDialogHandler(dialogHandler);
        webView.loadUrl(url);
        return view;
    }
}
