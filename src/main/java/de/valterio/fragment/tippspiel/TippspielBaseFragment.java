/*
 * Shared base for the tippspiel screens. onCreate gathers the tippspiel config, the data processor
 * and the user's ids from the hosting TippspielActivity, then derives the security token that
 * subclasses put into request URLs. onCreateView returns a common base layout that subclasses
 * inflate their content into, and onViewCreated then appends a progress circle toggled by
 * showProgress and hideProgress. onStop clears the processor's queue, and getAnalyticsPath builds
 * a path from the title argument and the activity's replacement bundle.
 */
package de.valterio.fragment.tippspiel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;

import de.valterio.App;
import de.valterio.R;
import de.valterio.activity.TippspielActivity;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.model.tippspiel.TippspielConfig;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.TippspielUtils;

/**
 * BaseFragment class providing a progress circle and showing/hiding methods
 */
public class TippspielBaseFragment extends RecyclerViewSwipeRefreshFragment
{
    /**
     * Stays null when ParsingObjectData holds no config; subclasses test it before building URLs,
     * since the activity is then already finishing.
     */
    protected TippspielConfig config = null;
    protected String tippspielId = null;
    protected String userEmail = null;
    protected String userId = null;
    protected String securityToken = null;
    protected String teamImageUrl = null;
    protected String standingUrl = null;
    protected LaolaVolleyDataProcessor processor = null;
    /**
     * Inflated in onCreateView but only attached in onViewCreated; before onCreateView,
     * showProgress and hideProgress do nothing.
     */
    private View progressCircle = null;
    private View baseLayout = null;

    /**
     * Loads the tippspiel config and the user data from the hosting activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        config = ParsingObjectData.getInstance().getTippspielConfig();
        processor = App.Companion.get().getConfigurationManager().getProcessor();

        // Each cast needs the host to be a TippspielActivity; any other activity makes these lines
        // throw ClassCastException.
        tippspielId = ((TippspielActivity) getActivityContext()).getTippspielId();
        userEmail = ((TippspielActivity) getActivityContext()).getUserEmail();
        userId = ((TippspielActivity) getActivityContext()).getUserId();
        standingUrl = ((TippspielActivity) getActivityContext()).getStandingUrl();

        if (config != null)
            teamImageUrl = config.getImageUrl();
        else
        {
            // onCreate does not return here, so the rest of setup still runs while the activity
            // finishes.
            Toast.makeText(getActivityContext(), R.string.error, Toast.LENGTH_LONG).show();
            ((Activity) getActivityContext()).finish();
        }

        // Derived from userId alone, so it is computed even when the config is missing.
        securityToken = TippspielUtils.Companion.getTippspielSecurityToken(userId);
    }

    /**
     * Sets the baseLayout for all Fragment views, it also inflates the progress-circle (loading-icon)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // subclasses inflate their own layouts into this view.
        baseLayout = inflater.inflate(R.layout.fragment_base, container, false);
        progressCircle = inflater.inflate(R.layout.progress_circle, container, false);

        return baseLayout;
    }

    /**
     * Adds the progressCircle to the baseLayout container
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after subclasses have inflated their content in onCreateView, so the circle is
        // appended after that content in the base layout.
        if (baseLayout instanceof ViewGroup)
            if (progressCircle != null)
                ((ViewGroup) baseLayout).addView(progressCircle);
    }

    /**
     * Is called while data is loading and sets the progressCircle view to visible
     */
    @Override
    public void showProgress()
    {
        if (progressCircle != null)
            progressCircle.setVisibility(View.VISIBLE);
    }

    /**
     * Is called if data is loaded and sets the progressCircle view to gone
     */
    @Override
    public void hideProgress()
    {
        if (progressCircle != null)
            progressCircle.setVisibility(View.GONE);
    }

    /**
     * Returns the hosting activity as context
     *
     * @return Context
     */
    @Override
    public Context getActivityContext()
    {
        return getActivity();
    }

    /**
     * Returns the application context
     *
     * @return Context
     */
    @Override
    public Context getApplicationContext()
    {
        // getActivity() is null when the fragment is not attached, so calling this then throws
        // NullPointerException; the same holds for getSupportedFragmentManager.
        return getActivity().getApplicationContext();
    }

    /**
     * Returns supportedFragmentManager
     *
     * @return FragmentManager
     */
    public FragmentManager getSupportedFragmentManager()
    {
        return getActivity().getSupportFragmentManager();
    }

    /**
     * Fragment transaction.
     *
     * @param fragment the destination fragment
     */
    public void switchFragment(Fragment fragment)
    {
        ((TippspielActivity) getActivityContext()).switchDetailFragment(fragment);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Drops the requests still waiting in the processor's queue when the screen stops.
        processor.clearQueue();
    }

    @Override
    public String getAnalyticsPath()
    {
        String path = "tippspiel/@@@league@@@";

        // Example: with the title argument "Regeln" set by the menu fragment, the path becomes
        // tippspiel/@@@league@@@/Regeln before replacements.
        if ((getArguments() != null) && (getArguments().getString("title") != null))
            path = path + "/" + getArguments().getString("title");

        Bundle replacements = getAnalyticsReplacements();
        if (replacements != null)
        {
            for (String key : replacements.keySet())
            {
                String value = replacements.getString(key);
                // A null value is swapped for an empty string, since String.replace throws on a
                // null replacement; the key is then just removed from the path.
                if (value == null)
                    value = "";
                path = path.replace(key, value);
            }
        }
        return path;
    }

    @Override
    public Bundle getAnalyticsReplacements()
    {
        // Null when the launching intent carries no such extra, and getAnalyticsPath then returns
        // the path with its tokens unchanged.
        return getActivity().getIntent().getBundleExtra("analyticsReplacements");
    }
}
