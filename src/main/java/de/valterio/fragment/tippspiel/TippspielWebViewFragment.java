/*
 * Fragment that loads the page named by the "url" argument into a WebView, placed inside the
 * container view that the base fragment creates. The base fragment's progress indicator is shown
 * before loading and hidden when the page finishes, which links the two steps.
 */
package de.valterio.fragment.tippspiel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given as argument "url" (rules, help) in the detail container of the tip game.
 */
public class TippspielWebViewFragment extends TippspielBaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base view is cast to ViewGroup so the WebView can be added to it; the base must
		// return a ViewGroup.
		ViewGroup outerView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		WebView webView = new WebView(getActivityContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// This ends the progress state started before loadUrl; it runs once for each page
				// that finishes loading.
				hideProgress();
			}
		});
		outerView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The progress is shown before loadUrl, so it covers the whole load until onPageFinished
		// hides it.
		showProgress();
		webView.loadUrl(getArguments().getString("url"));
		return outerView;
	}
}
