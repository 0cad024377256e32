/*
 * Builds its view once per onCreateView: it inflates the layout, configures the WebView from the
 * arguments and loads the URL; onDestroyView destroys that WebView and drops the reference, so
 * webView is null between views.
 */
package com.ss.android.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.newmedia.R;

/**
 * A web page (the "bundle_url" argument) in a WebView that keeps the links it follows inside it; the
 * page's toolbar shows when "show_toolbar" is set. setEmbedded marks it as the whole content of a
 * BrowserActivity.
 */
public class BrowserFragment extends Fragment
{

    public void setEmbedded(boolean isEmbedded)
    {
        embedded = isEmbedded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.browser_fragment, container, false);
        webView = (WebView)view.findViewById(R.id.webview);
        // With a WebViewClient set, tapped links load in this WebView instead of leaving for
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Missing arguments leave every option off: the toolbar hidden, the default layer kept and
        // no page loaded.
        Bundle args = getArguments();
        View toolbar = view.findViewById(R.id.browser_toolbar);
        if(toolbar != null)
            toolbar.setVisibility(args != null && args.getBoolean("show_toolbar", false) ? View.VISIBLE : View.GONE);
        if(args != null && args.getBoolean("bunlel_no_hw_acceleration", false))
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if(args != null && args.getString("bundle_url") != null)
            webView.loadUrl(args.getString("bundle_url"));
        return view;
    }

    @Override
    public void onDestroyView()
    {
        if(webView != null)
            webView.destroy();
        // Cleared so no later call reaches a destroyed WebView.
        webView = null;
        super.onDestroyView();
    }

    boolean embedded;
    WebView webView;
}
