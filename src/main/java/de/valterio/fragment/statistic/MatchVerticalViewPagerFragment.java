/*
 * Hosts a vertical pager whose pages are child fragments built from the content page's sub content
 * keys, and mirrors the current match into a result view in the activity's toolbar. onCreateView
 * reads the keys, builds the fragments and attaches the adapter, and onViewCreated then hands the
 * fragments to the adapter and logs page 0. Each page change routes the back button to the new
 * page, logs the page, hides the toolbar result on page 0 and fills it on page 1. The match
 * arrives through setMatchForToToolbar, because the fragment registers as an observer with a
 * VerticalPagerObservable context from onAttach until onDetach.
 */
package de.valterio.fragment.statistic;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.cyvovio.lib.config.activities.LaolaBaseConfigActivity;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;
import at.cyvovio.lib.fragments.LaolaBaseFragment;
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;
import at.cyvovio.lib.interfaces.ILaolaRefreshCallback;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.adapter.PlayerPagerFragmentAdapter;
import de.valterio.fragment.VerticalViewPager;
import de.valterio.interfaces.Analytics;
import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Result;
import de.valterio.observer.VerticalPagerObservable;
import de.valterio.observer.VerticalPagerObserver;
import de.valterio.utils.Utils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class MatchVerticalViewPagerFragment extends LaolaBaseFragment implements ViewPager.OnPageChangeListener, ILaolaRefreshCallback, VerticalPagerObserver {

    private VerticalViewPager viewPager;
    private PlayerPagerFragmentAdapter fragmentPagerAdapter;
    /**
     * Built once in onCreateView and handed to the adapter in onViewCreated.
     */
    private ArrayList<LaolaBaseFragment> subFragments = null;
    /**
     * Null when there is no content page, and passed to the fragment builder as it is.
     */
    private List<String> subContentKeys;
    private LinearLayout mLaolaResult;
    /**
     * Last match received through setMatchForToToolbar. It stays null until then, and page 1
     * leaves the toolbar unfilled while it is null.
     */
    private Match match = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View pagerView = inflater.inflate(getLayoutResource(), rootView, true);
        // initFragmentDetails must run first, because createFragments builds the pages from the
        // subContentKeys it sets.
        initFragmentDetails();
        createFragments();
        viewPager = pagerView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        fragmentPagerAdapter = new PlayerPagerFragmentAdapter(getActivityContext(), getChildFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);
        // Routes the back button to whichever page the pager starts on.
        updateOnBackPressedListener(viewPager.getCurrentItem());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentPagerAdapter.setFragments(subFragments);
        logView(0);
    }

    protected int getLayoutResource() {
        return R.layout.fragment_match_view_pager;
    }

    @Override
    public void initFragmentDetails() {
        super.initFragmentDetails();

                if (getContentPage() != null) {
                    // The tablet flag from the resources chooses which set of sub content keys the
                    // page returns.
                    subContentKeys = getContentPage().getSubContentKeys(getResources().getBoolean(R.bool.configLibIsTablet));
                }
    }

    protected VerticalViewPager getViewPager() {
        return viewPager;
    }

    private PlayerPagerFragmentAdapter getFragmentPagerAdapter() {
        return fragmentPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateOnBackPressedListener(position);
        logView(position);
        // Only pages 0 and 1 change the toolbar. Any later page leaves the result view as it was.
        switch (position) {
            case 0:
                restoreDefaultActionBar();
                break;
            case 1:
                setMatchResultToActionBar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateOnBackPressedListener(int position) {
        Fragment currentFragment = fragmentPagerAdapter.getItem(position);
        // The listener is replaced only when the page implements ILaolaBackButtonPressedListener
        // and the activity is a LaolaBaseConfigActivity. Otherwise the previous listener stays in
        // place.
        if (currentFragment instanceof ILaolaBackButtonPressedListener && getActivityContext() instanceof LaolaBaseConfigActivity) {
            ILaolaBackButtonPressedListener backButtonPressedListener = (ILaolaBackButtonPressedListener) currentFragment;
            ((LaolaBaseConfigActivity) getActivityContext()).setBackButtonPressedListener(backButtonPressedListener);
        }
    }

    private void createFragments() {
        // With a reload interval, the builder also receives this fragment as
        // ILaolaRefreshCallback, so a refresh reported by a sub fragment reaches
        // fragmentRefreshTriggered and resets the timer.
        if (containsReloadInterval()) {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments(), this);
        } else {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments());
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        reloadSubFragments();
    }

    private void reloadSubFragments() {
        // Every page is cast to LaolaBaseFragment, so each adapter item must be one, or a
        // ClassCastException is thrown.
        for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
            ((LaolaBaseFragment) fragmentPagerAdapter.getItem(i)).refresh();
        }
    }

    @Override
    public void fragmentRefreshTriggered() {
        resetTimer();
    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {

    }

    @Override
    public void refresh() {
        reloadSubFragments();
    }

    public void setPagerSwipeEnable(boolean enabled) {
    }

    private void logView(int position) {
        Fragment viewPagerFragment = getFragmentPagerAdapter().getItem(position);
        if (viewPagerFragment instanceof Analytics) {
            ((Analytics) viewPagerFragment).analyticsLogView();
        }
    }
    private void setMatchResultToActionBar() {
        // The result view is looked up in the activity on each call and kept in mLaolaResult so
        // restoreDefaultActionBar can hide it later. requireNonNull throws if the fragment is no
        // longer attached to an activity.
        mLaolaResult = Objects.requireNonNull(getActivity()).findViewById(R.id.customResult);
        // The toolbar stays unchanged when no match has been received or the activity has no
        // customResult view.
        if (match == null || mLaolaResult == null) {
            return;
        }
        ImageView mHomeTeamIcon = mLaolaResult.findViewById(R.id.home_icon);
        ImageView mAwayTeamIcon = mLaolaResult.findViewById(R.id.away_icon);
        TextView mHomeName = mLaolaResult.findViewById(R.id.home_name);
        TextView mAwayName = mLaolaResult.findViewById(R.id.away_name);
        TextView matchScore = mLaolaResult.findViewById(R.id.score);
        mLaolaResult.setVisibility(View.VISIBLE);
        Picasso.get().load(Objects.requireNonNull(match.getHome()).getLogo_small()).into(mHomeTeamIcon);
        Picasso.get().load(Objects.requireNonNull(match.getAway()).getLogo_small()).into(mAwayTeamIcon);
        int homeBold = Typeface.NORMAL;
        int awayBold = Typeface.NORMAL;
        Result result = match.getFinalResults();

        // The winner is bolded only when both final scores are present and non-empty: 3 against 1
        // bolds home, and 1 against 1 leaves both names normal. Integer.valueOf throws
        // NumberFormatException for non-numeric values.
        if (result != null && result.getHome() != null && !result.getHome().isEmpty() && result.getAway() != null && !result.getAway().isEmpty()) {
            int homeScore = Integer.valueOf(result.getHome());
            int awayScore = Integer.valueOf(result.getAway());

            homeBold = homeScore > awayScore ? Typeface.BOLD : Typeface.NORMAL;
            awayBold = homeScore < awayScore ? Typeface.BOLD : Typeface.NORMAL;
        }

        mHomeName.setTypeface(null,homeBold);
        mHomeName.setText(match.getHome().getName());
        mAwayName.setTypeface(null,awayBold);
        mAwayName.setText(match.getAway().getName());
        matchScore.setText(Utils.getNonLiveScore(match));
    }


    private void restoreDefaultActionBar() {
        if (mLaolaResult != null) {
            // INVISIBLE keeps the layout space of the toolbar view. Nothing happens until page 1
            // has looked the view up.
            mLaolaResult.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Registering here and removing in onDetach keep this observer listed only while the
        // fragment is attached.
        if (context instanceof VerticalPagerObservable) {
            ((VerticalPagerObservable) context).addVerticalPagerObserver(this);
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getContext still returns the attached context.
        if (getContext() instanceof VerticalPagerObservable) {
            ((VerticalPagerObservable)getContext()).removeVerticalPagerObserver(this);
        }
        super.onDetach();
    }

    @Override
    public void setMatchForToToolbar(Match match) {
        this.match = match;
    }
}
