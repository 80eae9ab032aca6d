/*
 * Adds a full-size WebView to the view its base class creates and loads one page into it.
 * onCreateView builds the WebView, onViewCreated resolves the url through getUrl and starts
 * loading, and the WebViewClient's onPageFinished hides the progress shown before the load.
 */
package at.cyvovio.lib.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import java.util.List;

/**
 * Shows a web page: the "url" argument, else the url of the page's first parsing request (an HTML
 * parsing info, which the parsing pipeline itself skips).
 */
public class LaolaWebViewFragment extends LaolaBaseFragment {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast below requires the base class's view to be a ViewGroup; any other view throws
        // ClassCastException.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        webView = new WebView(getActivityContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
        ((ViewGroup) view).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView, so webView is already set; a null or empty url loads
        // nothing and shows no progress.
        String url = getUrl();
        if (url != null && !url.isEmpty()) {
            showProgress();
            webView.loadUrl(url);
        }
    }

    protected String getUrl() {
        // An explicit url argument wins over the config; only the first parsing request counts,
        // and a missing parsing info gives null.
        if (getArguments() != null && getArguments().getString(URL) != null) {
            return getArguments().getString(URL);
        }
        List<LaolaContentParsingRequest> requests = getContentParsingRequests();
        if (requests != null && !requests.isEmpty()) {
            LaolaContentParsingInfo info = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(requests.get(0).getRequestKey());
            return info != null ? info.getUrl() : null;
        }
        return null;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void parsingFinished(String parserData, int requestKey) {
        // Progress is also hidden here, apart from the page-load callback.
        hideProgress();
    }
}
