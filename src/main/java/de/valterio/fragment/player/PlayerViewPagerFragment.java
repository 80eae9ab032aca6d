/*
 * Hosts a vertically paging set of player sub-pages, built from the content page's sub-content
 * keys. In onCreateView, the keys are read, the child fragments are built and the pager is wired
 * to an adapter that is still empty; onViewCreated then hands the fragments to it. Each page
 * change makes the shown fragment the activity's back-button listener and logs its analytics view.
 * Reloads and refresh calls fan out to every adapter page. Swiping is switched by the host
 * activity through setPagerSwipeEnable, while this fragment is registered as its observer between
 * onAttach and onDetach.
 */
package de.valterio.fragment.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.cyvovio.lib.config.activities.LaolaBaseConfigActivity;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;
import at.cyvovio.lib.fragments.LaolaBaseFragment;
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;
import at.cyvovio.lib.interfaces.ILaolaRefreshCallback;

import de.valterio.R;
import de.valterio.adapter.PlayerPagerFragmentAdapter;
import de.valterio.fragment.VerticalViewPager;
import de.valterio.interfaces.Analytics;
import de.valterio.model.statistic.Match;
import de.valterio.observer.VerticalPagerObservable;
import de.valterio.observer.VerticalPagerObserver;

import java.util.ArrayList;
import java.util.List;

public class PlayerViewPagerFragment extends LaolaBaseFragment implements ViewPager.OnPageChangeListener, ILaolaRefreshCallback  ,VerticalPagerObserver
{
    private VerticalViewPager viewPager;
    private PlayerPagerFragmentAdapter fragmentPagerAdapter;
    private List<String> subContentKeys;
    private ArrayList<LaolaBaseFragment> subFragments = null;

    @Override
    public void onAttach(Context context)
    {
        // Registers only when the host implements VerticalPagerObservable; onDetach repeats the
        // same check, so each registration is paired with one removal.
        if (context instanceof VerticalPagerObservable)
        {
            ((VerticalPagerObservable) context).addVerticalPagerObserver(this);
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        if (getContext() instanceof VerticalPagerObservable)
        {
            ((VerticalPagerObservable) getContext()).removeVerticalPagerObserver(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns the root it was given, so currentView is the
        // same group as view and the layout sits inside the base fragment's view.
        View currentView = inflater.inflate(getLayoutResource(), view, true);
        // initFragmentDetails has to run before createFragments, because the builder reads
        // subContentKeys; with no content page the keys stay null.
        initFragmentDetails();
        createFragments();
        viewPager = currentView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        // closed until PlayerDetailsDataFragment reports data through the VerticalPagerObservable
        viewPager.enableSwiping(false);
        fragmentPagerAdapter = new PlayerPagerFragmentAdapter(getActivityContext(), getChildFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Hands over the fragments built in onCreateView, then makes the shown page the back
        // listener and logs the first page, as onPageSelected does for later pages.
        fragmentPagerAdapter.setFragments(subFragments);
        updateOnBackPressedListener(viewPager.getCurrentItem());
        logView(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Nothing to do
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Nothing to do
    }

    @Override
    public void initFragmentDetails()
    {
        super.initFragmentDetails();
        if (getContentPage() != null)
        {
            // The boolean resource selects the tablet or phone set of keys, so the number of pages
            // can differ between device types.
            subContentKeys = getContentPage().getSubContentKeys(getResources().getBoolean(R.bool.configLibIsTablet));
        }
    }

    protected VerticalViewPager getViewPager()
    {
        return viewPager;
    }

    private PlayerPagerFragmentAdapter getFragmentPagerAdapter()
    {
        return fragmentPagerAdapter;
    }

    @Override
    public void onPageSelected(int position)
    {
        updateOnBackPressedListener(position);
        logView(position);
    }

    private void updateOnBackPressedListener(int position)
    {
        Fragment currentFragment = fragmentPagerAdapter.getItem(position);
        if (currentFragment instanceof ILaolaBackButtonPressedListener && getActivityContext() instanceof LaolaBaseConfigActivity)
        {
            ((LaolaBaseConfigActivity) getActivityContext()).setBackButtonPressedListener((ILaolaBackButtonPressedListener) currentFragment);
        }
    }

    private void createFragments()
    {
        // With a reload interval configured, this fragment is passed as the ILaolaRefreshCallback,
        // so a refresh in a child reaches fragmentRefreshTriggered here.
        if (containsReloadInterval())
        {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments(), this);
        }
        else
        {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments());
        }
    }

    @Override
    protected void onReload()
    {
        super.onReload();
        reloadSubFragments();
    }

    private void reloadSubFragments()
    {
        for (int i = 0; i < fragmentPagerAdapter.getCount(); i++)
        {
            // The cast relies on every adapter page being one of the LaolaBaseFragment instances
            // that createFragments built.
            LaolaBaseFragment currentFragment = (LaolaBaseFragment) fragmentPagerAdapter.getItem(i);
            currentFragment.refresh();
        }
    }

    @Override
    public void fragmentRefreshTriggered()
    {
        // Restarting the timer makes the next automatic reload count from this child refresh, not
        // from the previous tick.
        resetTimer();
    }

    @Override
    public void refresh()
    {
        // Unlike onReload, this refreshes only the children and does not call the base reload.
        reloadSubFragments();
    }

    private void logView(int page)
    {
        // A page whose fragment does not implement Analytics logs nothing.
        Fragment currentFragment = getFragmentPagerAdapter().getItem(page);

        if (currentFragment instanceof Analytics)
        {
            ((Analytics) currentFragment).analyticsLogView();
        }
    }

    @Override
    public void setPagerSwipeEnable(boolean enable){
        // This observer callback is the only place that reopens swiping after onCreateView
        // disabled it.
        viewPager.enableSwiping(enable);
    }

    protected int getLayoutResource()
    {
        return R.layout.fragment_player_view_pager;
    }

    @Override
    public void parsingFinished(String url, int parsingOrder)
    {
    }

    @Override
    public void setMatchForToToolbar(Match match)
    {

    }
}
