/*
 * Deprecated registration screen that loads a configured web page in the inherited WebView and
 * watches where it navigates. onCreate reads the page URL and a success redirect URL from the
 * system config. onViewCreated installs a WebViewClient and starts loading. The client shows
 * progress while a page loads, hides site chrome with injected JavaScript when loading finishes,
 * and treats navigation to the redirect URL as a completed registration.
 */
package de.valterio.fragment.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import de.valterio.R;
import de.valterio.fragment.WebViewFragment;

@Deprecated
public class RegisterFragment extends WebViewFragment {

    private String registerUrl = null;
    private String redirectRegisterUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LaolaSystemConfigData systemConfigData = LaolaSystemConfigData.getInstance();
        // Both values have to be read before onViewCreated, which loads registerUrl and compares
        // each navigation against redirectRegisterUrl.
        registerUrl = systemConfigData.getMiscValueByKey("registerUrl");
        redirectRegisterUrl = systemConfigData.getMiscValueByKey("redirectRegisterUrl");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Only an exact string match counts, so a redirect with extra query parameters
                // goes to the default handling. If no redirect URL is configured, equals on null
                // is false and this branch is never taken.
                if (url.equals(redirectRegisterUrl)) {

                    Toast.makeText(getActivity(), getActivityContext().getResources().getString(R.string.register_successful), Toast.LENGTH_LONG).show();
                    getActivity().finish();
                    return false;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();

                // Each statement hides one element. If an element is missing from the page, that
                // statement throws and the statements after it do not run.
                String js = "javascript: " +
                        "document.getElementById('meta-nav').setAttribute('style','display: none;');" +
                        "document.getElementsByTagName('header')[0].setAttribute('style','display: none;');" +
                        "document.getElementsByTagName('footer')[0].setAttribute('style','display: none;');" +
                        "document.getElementsByClassName('headline')[0].setAttribute('style','display: none;')" +
                        ";";

                // Loading a javascript: URL runs the script in the current page instead of
                // navigating away from it.
                view.loadUrl(js);
                super.onPageFinished(view, url);
            }
        });

        getWebView().loadUrl(registerUrl);

    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {

    }
}
