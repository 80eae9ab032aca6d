package at.cyvovio.lib.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.R;
import at.cyvovio.lib.config.consts.LaolaConfigConsts;
import at.cyvovio.lib.config.model.LaolaContentPage;
import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;
import at.cyvovio.lib.interfaces.ILaolaRefreshCallback;
import at.cyvovio.lib.parsing.dataprocessing.configuration.ILaolaParsingFinishedListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the general fragment base class.
 */
public abstract class LaolaBaseFragment extends Fragment
        implements ILaolaParsingFinishedListener, LaolaConfigConsts.EXTRAS_KEYS, ILaolaBackButtonPressedListener {

    private Context context;                    // context of the fragment
    private String pixelCategory;               // special pixel category
    private String followingKey;                // link to a following fragment

    private View progressCircle;                // progress circle for fragment
    private View baseLayout;                    // base layout for the fragment
    private boolean showProgressCircleAtParsing = true; // should the progress circle be shown at parsing

    /**
     * Set at the start of initFragmentDetails, so getContentPage triggers at most one lazy init,
     * even when no content page is found.
     */
    private boolean fragmentDetailsInited;           // are all relevant fragment details already inited (or do we still have to do this?)
    private HashMap<LaolaContentParsingInfo, LaolaXMLParserEventHandler> parserHandlers;  // the parser handlers

    private LaolaContentPage contentPage;            // content page which contains all relevant information
    private LaolaContentPageLayout mergedPageLayout; // the layout config on the content page
    private String contentKey;                       // the content key

    private String name = "";                   // name of view

    /**
     * In milliseconds, counted in 1000 ms ticks by reloadRunnable. Zero or less means there is no
     * automatic reload.
     */
    private int reloadInterval;                 // the interval in which the page gets reloaded
    private int elapsedTime;                    // counter variable to save passed time

    private Handler handler;                    // handler to reload
    private ILaolaRefreshCallback refreshCallbackListener;   // the listener for refreshes

    private boolean containsReloadInterval;     // do we have a reload interval?
    private boolean isReloadRunning;            // Reload running?

    private boolean isViewCreated;
    private boolean isViewDestroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onResume so that startTimer and stopTimer always find it. It
        // posts to the looper of the thread that calls onCreate.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Fragment created: ", getClass().getSimpleName());

        // Must run before evaluateAppConfig and setBaseViewPadding, because both read
        // mergedPageLayout.
        initFragmentDetails();

        // Subclasses override getBaseLayout. In them this inflated view is not the one that gets
        // the background, padding or progress circle.
        baseLayout = inflater.inflate(R.layout.fragment_base, container, false);

        progressCircle = inflater.inflate(R.layout.progress_circle, container, false);
        ProgressBar progressBar = (ProgressBar) progressCircle.findViewById(R.id.progressCircle);

        // A value of -1 from getProgressCircleColor keeps the drawable's own color. Override it to
        // tint the circle.
        if (getProgressCircleColor() != -1) {
            progressBar.getIndeterminateDrawable().setColorFilter(getProgressCircleColor(), PorterDuff.Mode.SRC_ATOP);
        }

        // Works on getBaseLayout(), so a subclass must have its own layout inflated before it
        // calls super.onCreateView.
        evaluateAppConfig();
        setBaseViewPadding();

        return getBaseLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The circle is added only once the view exists, and only when the base layout is a
        // ViewGroup. Otherwise showProgress and hideProgress change a view that is never attached.
        setProgressCircle();

        isViewCreated = true;
    }

    private void setProgressCircle() {
        if (getBaseLayout() instanceof ViewGroup) {
            if (progressCircle != null) {
                ((ViewGroup) getBaseLayout()).addView(progressCircle);
            }
        }
    }

    /**
     * Sets the background from the config
     */
    private void evaluateAppConfig() {
        String background = null;

        if (mergedPageLayout != null) {
           background = mergedPageLayout.getBackgroundResource();
        }

        // The name is looked up first as a drawable, then as a color. If neither exists, the
        // background is left unchanged. Both lookups need an attached activity context.
        if (background != null) {
            int drawableResourceId = this.getResources().getIdentifier(background, "drawable", getActivityContext().getPackageName());

            if (drawableResourceId == 0) {
                int colorId = this.getResources().getIdentifier(background, "color", getActivityContext().getPackageName());

                if (colorId != 0) {
                    getBaseLayout().setBackgroundColor(getResources().getColor(colorId));
                }
            } else {
                getBaseLayout().setBackgroundResource(drawableResourceId);
            }
        }
    }

    /**
     * Reacts on configuration changes and sets corresponding padding
     * @param newConfig The configuration which has changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait and landscape take different padding values, so padding is reapplied on every
        // configuration change.
        setBaseViewPadding();
    }

    /**
     * Sets padding to the base layout
     */
    protected void setBaseViewPadding() {
        if (getBaseLayout() != null) {
            applyPaddingToView(getBaseLayout(), true);
        }
    }

    /**
     * Gets the base layout
     * @return The base layout
     */
    protected View getBaseLayout() {
        return baseLayout;
    }

    /**
     * Gets the total horizontal padding
     * @return The total horizontal padding
     */
    protected int getTotalHorizontalPadding() {
        // Example: landscape left 24 and right 16 give 40. With no layout config the result is 0.
        if (mergedPageLayout == null) {
            return 0;
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return mergedPageLayout.getLandscapePaddingLeft() + mergedPageLayout.getLandscapePaddingRight();
        } else {
            return mergedPageLayout.getPaddingLeft() + mergedPageLayout.getPaddingRight();
        }
    }

    /**
     * Applies the layout padding to a given view
     * @param view The view on which the padding should be applied
     * @param setVertical Also set vertical paddings?
     */
    protected void applyPaddingToView(View view, boolean setVertical) {
        if (mergedPageLayout != null) {
            // Lets children draw into the padded area, for example list content scrolling under
            // the padding instead of being clipped at it.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipToPadding(false);
            }

            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // With setVertical false, only left and right padding come from the config. Top
                // and bottom are forced to 0.
                int paddingTop = setVertical ? mergedPageLayout.getLandscapePaddingTop() : 0;
                int paddingBottom = setVertical ? mergedPageLayout.getLandscapePaddingBottom() : 0;

                view.setPadding(mergedPageLayout.getLandscapePaddingLeft(), paddingTop, mergedPageLayout.getLandscapePaddingRight(), paddingBottom);
            } else {
                int paddingTop = setVertical ? mergedPageLayout.getPaddingTop() : 0;
                int paddingBottom = setVertical ? mergedPageLayout.getPaddingBottom() : 0;

                view.setPadding(mergedPageLayout.getPaddingLeft(), paddingTop, mergedPageLayout.getPaddingRight(), paddingBottom);
            }
        }
    }

    /**
     * Removes the padding from the base view
     */
    protected void removeBaseViewPadding() {
        if (getBaseLayout() != null) {
            getBaseLayout().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Inits the fragment details (callable from other classes since in some cases we call this explicitly again)
     */
    public void initFragmentDetails() {
        // Flagged before the lookup, so a missing key or page is not looked up again on every
        // getContentPage call.
        fragmentDetailsInited = true;

        contentKey = getContentKeyFromExtras();

        if (contentKey != null) {
            LaolaSystemConfigData configData = LaolaSystemConfigData.getInstance();
            contentPage = configData.getContentPageByContentKey(contentKey);

            if (contentPage != null) {
                makeStartUrlReplacements(contentPage.getParsingRequests());
                mergePageLayouts(contentPage.getPageLayout(), LaolaSystemConfigData.getInstance().getGlobalLayout());
                pixelCategory = contentPage.getPixelCategory();
                reloadInterval = contentPage.getReloadInterval();

                // containsReloadInterval is only ever raised here. A later call with no interval
                // does not clear it.
                if (reloadInterval > 0) {
                    containsReloadInterval = true;
                }
            }
        }
    }

    /**
     * Returns the content key from the fragment arguments
     * @return the content key
     */
    public String getContentKeyFromExtras() {
        String contentKey = null;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read from the "contentKey" argument. The result is null when the fragment has no
            // arguments or no such key.
            contentKey = arguments.getString("contentKey");
        }

        return contentKey;
    }

    /**
     * Merges the page layout given by the config with the global page layout
     * this means that we check if a value is set explicitly for the page, if so, we take it and if it is 0, we load
     * the global value from the config
     *
     * @param pageLayout given page layout values
     * @param globalLayout given global layout values
     */
    private void mergePageLayouts(LaolaContentPageLayout pageLayout, LaolaContentPageLayout globalLayout) {
        // A padding of 0 and a null background count as "not set" and fall back to the global
        // value. So a page cannot force 0 over a non-zero global padding. Example: page
        // paddingLeft 0 with global 16 gives 16; page 8 gives 8.
        if (pageLayout != null && globalLayout != null) {
            mergedPageLayout = new LaolaContentPageLayout();

            mergedPageLayout.setPaddingTop(pageLayout.getPaddingTop() == 0 ? globalLayout.getPaddingTop() : pageLayout.getPaddingTop());
            mergedPageLayout.setPaddingBottom(pageLayout.getPaddingBottom() == 0 ? globalLayout.getPaddingBottom() : pageLayout.getPaddingBottom());
            mergedPageLayout.setPaddingLeft(pageLayout.getPaddingLeft() == 0 ? globalLayout.getPaddingLeft() : pageLayout.getPaddingLeft());
            mergedPageLayout.setPaddingRight(pageLayout.getPaddingRight() == 0 ? globalLayout.getPaddingRight() : pageLayout.getPaddingRight());
            mergedPageLayout.setLandscapePaddingTop(pageLayout.getLandscapePaddingTop() == 0 ? globalLayout.getLandscapePaddingTop() : pageLayout.getLandscapePaddingTop());
            mergedPageLayout.setLandscapePaddingBottom(pageLayout.getLandscapePaddingBottom() == 0 ? globalLayout.getLandscapePaddingBottom() : pageLayout.getLandscapePaddingBottom());
            mergedPageLayout.setLandscapePaddingLeft(pageLayout.getLandscapePaddingLeft() == 0 ? globalLayout.getLandscapePaddingLeft() : pageLayout.getLandscapePaddingLeft());
            mergedPageLayout.setLandscapePaddingRight(pageLayout.getLandscapePaddingRight() == 0 ? globalLayout.getLandscapePaddingRight() : pageLayout.getLandscapePaddingRight());
            mergedPageLayout.setBackgroundResource(pageLayout.getBackgroundResource() == null ? globalLayout.getBackgroundResource() : pageLayout.getBackgroundResource());
        } else if (pageLayout != null) {
            // With only one layout present, that object itself is used rather than a merged
            // instance.
            mergedPageLayout = pageLayout;
        } else {
            mergedPageLayout = globalLayout;
        }
    }

    /**
     * Gets the page layout values.
     * @return the page layout values.
     */
    protected LaolaContentPageLayout getPageLayout() {
        return this.mergedPageLayout;
    }

    /**
     * Makes replacements for all sites where it should suit
     * @param requests the requests to make the replacements there
     */
    protected void makeStartUrlReplacements(List<LaolaContentParsingRequest> requests) {
    }

    /**
     * gets the context (activities context) associated with the fragment
     * @return the activity context
     */
    public Context getActivityContext() {
        return context;
    }


    /**
     * gets the application context
     * @return the application context for the application
     */
    public Context getApplicationContext() {
        // context stays null until onAttach, so calling this earlier fails with a
        // NullPointerException.
        return context.getApplicationContext();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopTimer in onPause, so the reload timer only ticks while the fragment is
        // resumed.
        startTimer();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Shows the progress circle
     */
    public void showProgress() {
        if (progressCircle != null) {
            progressCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The default -1 means the progress circle is not tinted.
     */
    protected int getProgressCircleColor() {
        return -1;
    }

    public void refresh() {
        // Does nothing until onAttach has supplied a context.
        if (context == null) {
            return;
        }

        if (refreshCallbackListener != null) {
            // The listener is notified even when there is no content page to parse.
            refreshCallbackListener.fragmentRefreshTriggered();
        }

        if (contentPage != null && contentPage.getParsingRequests() != null) {
            if (showProgressCircleAtParsing) {
                showProgress();
            }

            List<LaolaContentParsingRequest> requests = contentPage.getParsingRequests();

            if (requests.isEmpty() || requests.get(0).getCerUrl() == null) {
                ((LaolaApp)context.getApplicationContext()).getParsingPreprocessor().parseContentRequests(requests, this, true);
            } else {
                ((LaolaApp)context.getApplicationContext()).getParsingPreprocessor().parseContentRequests(requests, this, true);
            }

            Log.i(this.getClass().getName(), "Refresh Fragment!");
        }
    }

    protected void parseSingleParsingRequest(LaolaContentParsingRequest request, Map<String, String> replacements, Map<String, String> contractData) {
        if (request != null && context != null) {
            if (showProgressCircleAtParsing) {
                showProgress();
            }

            ((LaolaApp)context.getApplicationContext()).getParsingPreprocessor().parseSingleContentParsingRequest(request, replacements, contractData, this);
        }
    }

    protected void parseSingleParsingRequest(LaolaContentParsingRequest request, Map<String, String> replacements) {
        parseSingleParsingRequest(request, replacements, null);
    }

    protected void parseSingleParsingRequest(LaolaContentParsingRequest request) {
        // Falls back to the request's own replacements; a null request passes null on.
        parseSingleParsingRequest(request, request != null ? request.getReplacements() : null);
    }

    protected void parseSingleParsingInfo(LaolaContentParsingInfo info, Map<String, String> replacements) {
        if (context != null) {
            ((LaolaApp)context.getApplicationContext()).getParsingPreprocessor().parseSingleContentParsingInfo(info, null, replacements, this);
        }
    }

    protected void parseSingleParsingInfo(LaolaContentParsingInfo info, Map<String, String> replacements, Map<String, String> contractData) {
        if (context != null) {
            ((LaolaApp)context.getApplicationContext()).getParsingPreprocessor().parseSingleContentParsingInfo(info, contractData, replacements, this);
        }
    }
    public void hideProgress() {
        if (progressCircle != null) {
            progressCircle.setVisibility(View.GONE);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * sets title for actionbar
     */
    public void setToolbarTitle(String title) {
        if (getActivityContext() == null || !(getActivityContext() instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) getActivityContext();
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * gets the list of content parsing requests for this fragment
     * @return this list of the fragment or null if none exist
     */
    public List<LaolaContentParsingRequest> getContentParsingRequests() {
        if (contentPage != null) {
            return contentPage.getParsingRequests();
        } else {
            return null;
        }
    }

    /**
     * gets the content parsing request identified by the given content parsing order
     * @param parsingOrder parsing order
     * @return content parsing request or null if none exist
     */
    public LaolaContentParsingRequest getContentParsingRequestByParsingOrder(int parsingOrder) {
        if (contentPage != null) {
            for (LaolaContentParsingRequest item : contentPage.getParsingRequests()) {
                if (item.getParsingOrder() == parsingOrder) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * gets the content parsing request identified by the given request key
     * @param requestKey request key
     * @return content parsing request or null if none exist
     */
    public LaolaContentParsingRequest getContentParsingRequestByRequestKey(String requestKey) {
        if (contentPage != null) {
            for (LaolaContentParsingRequest item : contentPage.getParsingRequests()) {
                // Returns the first request whose key matches. Returns null when there is no
                // content page.
                if (item.getRequestKey().equals(requestKey)) {
                    return item;
                }
            }
        }

        return null;
    }



    /**
     * gets the handler for a given parsing details item
     * @param details details item to get the handler
     * @return return the fitting handler or null when none or not exist
     */
    public LaolaXMLParserEventHandler getHandlerForDetails(LaolaContentParsingInfo details) {
        LaolaXMLParserEventHandler handler = null;

        // Returns null for a null details item or when no handler is registered for it.
        if (details != null && parserHandlers != null && parserHandlers.containsKey(details)) {
            handler = parserHandlers.get(details);
        }

        return handler;
    }

    public LaolaContentPage getContentPage() {
        // Initializes lazily, and at most once, when called before onCreateView.
        if (contentPage == null && fragmentDetailsInited == false) {
            initFragmentDetails();
        }

        return contentPage;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public void setFollowingKey(String followingKey) {
        this.followingKey = followingKey;
    }

    public String getFollowKey() {
        return followingKey;
    }
    
    public String getPixelCategory() {
        return pixelCategory;
    }

    public void setPixelCategory(String pixelCategory) {
        this.pixelCategory = pixelCategory;
    }

    public boolean containsReloadInterval() {
        return containsReloadInterval;
    }

    /************************* INTERFACE LISTENER *************************/

    @Override
    public abstract void parsingFinished(String parserData, int requestKey);

    @Override
    public void parsingStarted(String url, int requestKey) {
        if (showProgressCircleAtParsing) {
            showProgress();
        }
    }

    @Override
    public void parsingError(Exception e, String url, int requestKey) {
        hideProgress();
    }

    @Override
    public boolean backWasPressed() {
        return false;
    }


    /*********
     * TIMER *
     *********/
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reschedules itself 1000 ms later for as long as isReloadRunning holds.
            // Example with reloadInterval 3000: progress is reported as 0, 1000 and 2000. At 3000
            // onReload is called, the counter resets, and 0 is reported again.
            if (isReloadRunning) {
                if (elapsedTime >= reloadInterval) {
                    onReload();
                    elapsedTime = 0;
                }

                onReloadProgress(reloadInterval, elapsedTime);
                elapsedTime += 1000;

                handler.postDelayed(this, 1000);
            }
        }
    };


    protected void onReload() {};
    protected void onReloadProgress(int max, int progress) {};
    protected void onReloadProgressStopped() {}

    protected void resetTimer() {
        elapsedTime = 0;
    }

    protected void startTimer() {
        elapsedTime = 0;

        // The counter is reset even when no interval is configured.
        if (reloadInterval <= 0 || handler == null) return;

        // Removing pending runs first keeps a repeated startTimer from scheduling a second,
        // parallel chain.
        handler.removeCallbacks(reloadRunnable);
        isReloadRunning = true;
        handler.post(reloadRunnable);
    }

    protected void stopTimer() {
        elapsedTime = 0;

        if (handler == null) return;

        // Clearing the flag also stops a run that is already executing from posting itself again.
        isReloadRunning = false;
        handler.removeCallbacks(reloadRunnable);

        // Called on every stop, even when no timer was running.
        onReloadProgressStopped();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    public void setRefreshCallbackListener(ILaolaRefreshCallback refreshCallbackListener) {
        this.refreshCallbackListener = refreshCallbackListener;
    }

    public void detachChildren() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    public boolean isViewDestroyed() {
        return isViewDestroyed;
    }

    public boolean isViewCreated() {
        return isViewCreated;
    }

    public void setShowProgressCircleAtParsing(boolean showProgressCircleAtParsing) {
        this.showProgressCircleAtParsing = showProgressCircleAtParsing;
    }
}
