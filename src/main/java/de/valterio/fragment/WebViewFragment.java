/*
 * Shows web content in the library's WebView fragment and adds analytics logging. A touch listener
 * keeps the WebView to vertical movement and consumes multi-finger gestures. In landscape the page
 * layout's side padding is derived from screen size before the base padding is applied. The
 * analytics path is the content page's pixel category with each placeholder key from the argument
 * bundle replaced by its value; the view is logged here only when there is no parent fragment.
 */
package de.valterio.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.fragments.LaolaWebViewFragment;

import de.valterio.R;
import de.valterio.analytics.AnalyticsManager;
import de.valterio.interfaces.Analytics;

public class WebViewFragment extends LaolaWebViewFragment implements Analytics {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getWebView().setBackgroundColor(getActivityContext().getResources().getColor(R.color.white));

        getWebView().setHorizontalScrollBarEnabled(false); //Set horizontal scrollbar hidden


        getWebView().setOnTouchListener(new View.OnTouchListener() {
            // Holds the x position from the last down event, reused for later events of the same
            // gesture.
            float m_downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes multi-finger events, so the WebView never sees pinch
                // gestures.
                if (event.getPointerCount() > 1) {
                    //Multi touch detected
                    return true;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // save the x
                        m_downX = event.getX();
                    }
                    break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        //just drop movement on the X-Axis, set it to original position.
                        event.setLocation(m_downX, event.getY());
                    }
                    break;
                }

                return false;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContentKey() != null) {
            // Both imprint and gdpr content show without the base view padding; other keys and a
            // null key keep it.
            if (getContentKey().equals("imprint")) {
                // remove padding for this content
                removeBaseViewPadding();
            } else if (getContentKey().equals("gdpr")) {
                // remove padding for this content
                removeBaseViewPadding();
            }
        }

        // Inside a parent fragment, the parent logs the view instead; TeamViewPagerFragment, for
        // example, calls analyticsLogView on its selected page.
        if (!analyticsAutoLoggingDisabled())
            analyticsLogView();
    }

    @Override
    protected void applyPaddingToView(View view, boolean setVertical) {
        LaolaContentPageLayout layout = getPageLayout();

        if (layout != null) {

            DisplayMetrics met = getActivityContext().getResources().getDisplayMetrics();

            // Example: a 1920x1080 screen gives (1920-1080)/4 = 210 pixels for each landscape
            // side. In portrait the difference is negative, and so is the value stored.
            int padding = (met.widthPixels - met.heightPixels) / 4;

            layout.setLandscapePaddingLeft(padding);
            layout.setLandscapePaddingRight(padding);
        }

        // The landscape values are written to the layout first so the base padding step uses them.
        super.applyPaddingToView(view, setVertical);
    }

    @Override
    public void analyticsLogView() {
        AnalyticsManager.get().logView(getAnalyticsPath());
    }

    @Override
    public boolean analyticsAutoLoggingDisabled() {
        return getParentFragment() != null;
    }

    @Override
    public Bundle getAnalyticsReplacements() {
        // Returns null when the fragment has no arguments or no bundle under that key.
        return (getArguments() != null ? getArguments().getBundle("analyticsReplacements") : null);
    }

    @Override
    public String getAnalyticsPath() {
        String pixelCategory = null;

        if (getContentPage() != null) {
            pixelCategory = getContentPage().getPixelCategory();

            // Without a content page the result is null; a null or empty category is returned
            // unchanged.
            if (pixelCategory != null && !pixelCategory.isEmpty()) {
                Bundle replacements = getAnalyticsReplacements();

                if (replacements != null) {
                    for (String key : replacements.keySet()) {
                        String value = replacements.getString(key);

                        // A missing or non-string value replaces its placeholder with an empty
                        // string. Example: category "a/@@@team@@@" with "@@@team@@@" mapped to "X"
                        // becomes "a/X".
                        if (value == null)
                            value = "";

                        pixelCategory = pixelCategory.replace(key, value);
                    }
                }
            }
        }

        return pixelCategory;
    }
}
