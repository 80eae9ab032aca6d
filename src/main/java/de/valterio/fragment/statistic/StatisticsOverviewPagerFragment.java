/*
 * Pager screen for one competition, chosen by an int argument, showing its schedule and, when
 * present, standings. Loading runs in two parsing orders: order 0 fetches competitions when the
 * competition is not cached, then chains into order 1, which loads the schedule from a url chosen
 * by the competition type and stored in mStatsUrl. When the schedule arrives, parsingFinished sets
 * the current filter name, collects filters, shows tabs and allows swiping only if standings
 * exist, and passes the schedule to every ScheduleFragment and StandingFragment page with this
 * fragment as callback. A filter dialog lets the user pick a filter or sub-filter whose uri
 * becomes the new stats url before reloading.
 */
package de.valterio.fragment.statistic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.ui.LaolaExtendedViewPager;

import com.google.android.material.tabs.TabLayout;

import de.valterio.R;
import de.valterio.fragment.ViewPagerFragment;
import de.valterio.interfaces.StatsOverviewCallback;
import de.valterio.model.statistic.Filter;
import de.valterio.model.statistic.Schedule;
import de.valterio.model.statistic.StatisticItem;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.NonLiveUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StatisticsOverviewPagerFragment extends ViewPagerFragment implements StatsOverviewCallback {

    private TabLayout tabLayout;
    private Schedule schedule = null;
    private StatisticItem statistics = null;
    /**
     * Zero means no competition; only a positive id starts any loading.
     */
    private int statisticsId = 0;
    private ArrayList<Filter> filters = null;
    private COMPETITION_TYPE competitionType = null;
    private Dialog filterDialog;
    /**
     * Starts empty and is compared by name to highlight the current filter in the dialog.
     */
    private String currentFilterName = "";
    private String currentSubFilterName = null;
    /**
     * Last url written into the statistics request; loadStatistics wraps it with security
     * parameters, so it must be set before loading.
     */
    private String mStatsUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //Views
        tabLayout = view.findViewById(R.id.sliding_tabs);
        // The hosting activity must provide a toolbar containing a logo view; the logo is hidden
        // while this screen is shown.
        Toolbar mToolbarLaola = getActivity().findViewById(R.id.toolbar);
        View toolbarLogo = mToolbarLaola.findViewById(R.id.toolbar_logo);
        toolbarLogo.setVisibility(View.GONE);

        // A missing argument reads as 0, which loads nothing.
        statisticsId = getArguments().getInt("competitionType");
        if (statisticsId > 0) {
            // A cached competition goes straight to the schedule; otherwise competitions are
            // fetched first and parsingFinished with order 0 continues from there.
            statistics = ParsingObjectData.getInstance().getCompetitionById(statisticsId);
            if (statistics != null) {
                setStatisticsUrl();
                loadStatistics();
            } else {
                loadCompetitions();
            }
        }

        return view;
    }

    /**
     * The type picks which season uri is loaded, which name becomes the current filter, and
     * whether filters come from the team or the season.
     */
    public enum COMPETITION_TYPE {
        LEAGUE,
        KNOCKOUT,
        TEAM
    }

    /**
     * With no filters, filterDialog is cleared and the superclass refresh runs instead of this
     * class's override, which would reload the schedule.
     */
    private void showFilterDialog() {
        if (createFilterDialog()) {
            filterDialog.show();
        } else {
            filterDialog = null;
            super.refresh();
        }
    }

    /**
     * A new dialog is built on each call, one row per filter; with null or empty filters it
     * returns false and leaves filterDialog as it was.
     */
    private boolean createFilterDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivityContext());
        View layout = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_filters, null);
        LinearLayout container = layout.findViewById(R.id.container);
        if (filters != null && filters.size() > 0) {
            for (Filter f : filters) {
                addFilterViewToDialog(container, f);
            }
            dialogBuilder.setView(layout);
            filterDialog = dialogBuilder.create();
            return true;
        }
        return false;
    }

    private void addFilterViewToDialog(LinearLayout container, Filter filter) {
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());
        View filterItem = inflater.inflate(R.layout.item_statistic_filter_child, container, false);
        LinearLayout subContainer = filterItem.findViewById(R.id.sub_items);
        subContainer.setVisibility(View.GONE);
        TextView leagueId = filterItem.findViewById(R.id.leaque_id);
        leagueId.setText(filter.getName());
        // Names are matched by equals, so the current filter is highlighted green and others gray.
        boolean isCurrentFilter = filter.getName().equals(currentFilterName);
        int colorPrimary = getActivityContext().getResources().getColor(R.color.dfb_green_menu);
        int colorDefault = getActivityContext().getResources().getColor(R.color.dfb_gray_1);
        leagueId.setTextColor(isCurrentFilter ? colorPrimary : colorDefault);
        boolean hasSubItems = filter.getSub() != null && !filter.getSub().isEmpty();
        View arrowLayout = filterItem.findViewById(R.id.arrow);
        arrowLayout.setVisibility(hasSubItems ? View.VISIBLE : View.GONE);
        // The arrow toggles the sub-list and is hidden when the filter has no sub-filters.
        arrowLayout.setOnClickListener((v) -> {
            subContainer.setVisibility(subContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });

        if (hasSubItems) {
            for (Filter sub : filter.getSub()) {
                View subItem = inflater.inflate(R.layout.item_statistic_filter_child_sub, subContainer, false);
                TextView subTextView = subItem.findViewById(R.id.text);
                subTextView.setText(sub.getName());
                subTextView.setTextColor(sub.getName().equals(currentSubFilterName) ? colorPrimary : colorDefault);
                // A sub-filter loads its own uri and stores both the parent and sub name, so both
                // are highlighted the next time the dialog is built.
                subItem.setOnClickListener((View view) -> {
                    showProgress();
                    handleOnFilterSelected(sub.getUri());
                    // filterDialog is read at click time, when it holds the dialog being shown.
                    filterDialog.cancel();
                    currentFilterName = filter.getName();
                    currentSubFilterName = sub.getName();
                });
                subContainer.addView(subItem);
            }
        }

        // Tapping the row itself selects the parent filter and clears any sub-filter choice.
        filterItem.setOnClickListener((View view) -> {
            showProgress();
            handleOnFilterSelected(filter.getUri());
            filterDialog.cancel();
            currentFilterName = filter.getName();
            currentSubFilterName = null;
        });

        filterItem.setTag(R.id.league_title, filter.getName());
        container.addView(filterItem);
    }

    /**
     * Type "league" uses the matchday uri, "knockout" the round uri, and any other or null type
     * falls to TEAM with the plan uri; a null uri leaves the stored url unchanged.
     */
    private void setStatisticsUrl() {
        String url = null;
        if (statistics.getType() != null && statistics.getType().equals("league")) {
            competitionType = COMPETITION_TYPE.LEAGUE;
            url = statistics.getCurrentSeasonMatchdayUri();
        } else if (statistics.getType() != null && statistics.getType().equals("knockout")) {
            competitionType = COMPETITION_TYPE.KNOCKOUT;
            url = statistics.getCurrentSeasonRoundUri();
        } else {
            competitionType = COMPETITION_TYPE.TEAM;
            url = statistics.getCurrentSeasonPlanUri();
        }
        if (url != null) {
            setStatisticsUrl(url);
        }
    }

    private void setStatisticsUrl(String url) {
        // At least two requests are needed because index 1 is the statistics request; with fewer,
        // neither the config nor mStatsUrl changes.
        if (getContentParsingRequests() == null || getContentParsingRequests().size() <= 1) {
            return;
        }
        LaolaContentParsingRequest r = getContentParsingRequests().get(1);
        String key = r.getRequestKey();
        LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key).setUrl(url);
        mStatsUrl = url;
    }

    private void loadCompetitions() {
        showProgress();
        // The competitions request is the one with parsing order 0.
        LaolaContentParsingRequest r = getContentParsingRequestByParsingOrder(0);
        parseSingleParsingRequest(r);
    }

    private void loadStatistics() {
        showProgress();
        // The config url is replaced by mStatsUrl plus security parameters, and the competition id
        // is passed to fill the "@@@competitionId@@@" placeholder.
        LaolaContentParsingRequest r = getContentParsingRequestByParsingOrder(1);
        Map<String, String> params = new HashMap<>();
        params.put("@@@competitionId@@@", String.valueOf(statisticsId));
        String key = r.getRequestKey();
        LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key)
                .setUrl(NonLiveUrlBuilder.getUrlWithSecurityParams(mStatsUrl));
        parseSingleParsingRequest(r, params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs stay hidden until a schedule with standings arrives.
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * If the new schedule carries no filters, the previous list is kept.
     */
    private void setFilter() {
        if (competitionType == COMPETITION_TYPE.TEAM) {
            if (schedule.getTeam() != null && schedule.getTeam().getFilter() != null) {
                filters = schedule.getTeam().getFilter();
            }
        } else {
            if (schedule.getSeason() != null && schedule.getSeason().getFilter() != null) {
                filters = schedule.getSeason().getFilter();
            }
        }
    }

    @Override
    public void parsingFinished(String url, int order) {
        // Once competitions are parsed, the competition is looked up again, its url chosen and the
        // schedule loaded.
        if (order == 0) { // competitions
            statistics = ParsingObjectData.getInstance().getCompetitionById(statisticsId);
            setStatisticsUrl();
            loadStatistics();
        } else if (order == 1) {
            schedule = ParsingObjectData.getInstance().getScheduleForUrl(url);
            if (schedule != null) {
                if (competitionType == COMPETITION_TYPE.LEAGUE) { // matchday
                    // These chains assume the schedule has the matchday, round or team season plan
                    // that matches the competition type.
                    currentFilterName = schedule.getSeason().getMatchday().getName();
                } else if (competitionType == COMPETITION_TYPE.KNOCKOUT) { // round
                    currentFilterName = schedule.getSeason().getRound().getName();
                } else { // team
                    currentFilterName = schedule.getTeam().getTeamSeasonplan().getName();
                }
                setFilter();
                // Without standings the pager returns to the first page and swiping is disabled on
                // LaolaExtendedViewPager, so only the first page stays reachable.
                boolean tabLayoutVisible = existsStanding(schedule);
                int tabsCount = getFragmentPagerAdapter().getCount();
                int currentItem = getViewPager().getCurrentItem();
                tabLayout.setVisibility(tabLayoutVisible ? View.VISIBLE : View.GONE);
                if (!tabLayoutVisible) {
                    if (currentItem != 0) {
                        goToPage(0);
                    }
                    if (getViewPager() instanceof LaolaExtendedViewPager) {
                        ((LaolaExtendedViewPager) getViewPager()).disableSwiping();
                    }
                } else {
                    if (getViewPager() instanceof LaolaExtendedViewPager) {
                        ((LaolaExtendedViewPager) getViewPager()).enableSwiping();
                    }
                }
                // Every page returned by the adapter receives the schedule and this fragment as
                // callback.
                for (int i = 0; i < tabsCount; i++) {
                    Fragment fragment = getFragmentPagerAdapter().getItem(i);
                    if (fragment instanceof ScheduleFragment) {
                        ScheduleFragment f = (ScheduleFragment) fragment;
                        f.setCallback(this);
                        f.setData(schedule, competitionType);
                    } else if (fragment instanceof StandingFragment) {
                        StandingFragment f = (StandingFragment) fragment;
                        f.setCallback(this);
                        f.setData(schedule);
                    }
                }
            }
            // Progress is hidden and the view logged only when both schedule and competition are
            // known; a null schedule leaves progress showing.
            if (schedule != null && statistics != null) {
                hideProgress();
                analyticsLogView();
            }
        }
    }

    /**
     * The matchday is checked first and the round only when there is no matchday. Example: a
     * matchday with empty standings returns false even if a round has standings.
     */
    private boolean existsStanding(Schedule schedule) {
        boolean result = false;
        if (schedule != null && schedule.getSeason() != null) {
            if (schedule.getSeason().getMatchday() != null) {
                if (schedule.getSeason().getMatchday().getStandings() != null) {
                    result = schedule.getSeason().getMatchday().getStandings().size() > 0;
                }
            } else if (schedule.getSeason().getRound() != null) {
                if (schedule.getSeason().getRound().getStandings() != null) {
                    if (schedule.getSeason().getRound().getStandings().size() > 0) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * If fewer than two requests exist, the uri is not stored and the previous url is reloaded.
     */
    private void handleOnFilterSelected(String url) {
        setStatisticsUrl(url);
        refresh();
    }

    @Override
    protected void onReload() {
        refresh();
    }

    @Override
    public void refresh() {
        // Every refresh path reloads the schedule at mStatsUrl, never the competition list.
        loadStatistics();
    }

    @Override
    public void subOnRefresh() {
        // loadStatistics shows progress, so it is hidden right after the load starts.
        refresh();
        hideProgress();
    }

    @Override
    public void refreshPagerParsingRequests() {
        refresh();
    }

    @Override
    public Bundle getAnalyticsReplacements() {
        return super.getAnalyticsReplacements();
    }

}
