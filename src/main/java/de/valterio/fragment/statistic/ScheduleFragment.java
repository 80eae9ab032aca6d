/*
 * Lists the matches of one competition schedule and opens the match detail pager for matches that
 * have a final result. The competition is resolved in onCreate from the int argument stored under
 * "competitionType". setData can be called before the view exists: it keeps the schedule and type,
 * and onViewCreated calls it again once the adapter is attached. After filling the adapter, the
 * list scrolls to the first match that has no final result.
 */
package de.valterio.fragment.statistic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.valterio.activity.ContentActivity;
import de.valterio.adapter.ScheduleAdapter;
import de.valterio.interfaces.StatsOverviewCallback;
import de.valterio.listener.OnMatchClickListener;
import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Matchday;
import de.valterio.model.statistic.Result;
import de.valterio.model.statistic.Schedule;
import de.valterio.model.statistic.StatisticItem;
import de.valterio.provider.ParsingObjectData;
import de.valterio.viewholder.statistic.NonLiveRecyclerViewSwipeRefreshFragment;

import java.util.ArrayList;

public class ScheduleFragment extends NonLiveRecyclerViewSwipeRefreshFragment implements OnMatchClickListener {

    private ScheduleAdapter adapter;
    private StatsOverviewCallback callback;
    private StatisticItem statistic;
    private StatisticsOverviewPagerFragment.COMPETITION_TYPE competitionType;
    private Schedule schedule;
    private LinearLayoutManager linearLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is missing, but the arguments themselves must not be null.
        int statisticId = getArguments().getInt("competitionType");
        statistic = ParsingObjectData.getInstance().getCompetitionById(statisticId);
        adapter = new ScheduleAdapter(getActivityContext(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(adapter);
        setData(schedule, competitionType);
    }

    @Override
    public void refresh() {

    }

    public void setData(Schedule schedule, StatisticsOverviewPagerFragment.COMPETITION_TYPE type) {
        this.schedule = schedule;
        this.competitionType = type;
        if (adapter != null && schedule != null) {
            String title;
            ArrayList<Match> matches;
            // LEAGUE reads the season's matchday, KNOCKOUT reads the season's round, and any other
            // type, including null, reads the team's season plan.
            if (type == StatisticsOverviewPagerFragment.COMPETITION_TYPE.LEAGUE) {
                Matchday matchday = schedule.getSeason().getMatchday();
                matches = matchday.getMatches();
                title = matchday.getName();
            } else if (type == StatisticsOverviewPagerFragment.COMPETITION_TYPE.KNOCKOUT) {
                Matchday matchday = schedule.getSeason().getRound();
                matches = matchday.getMatches();
                title = matchday.getName();
            } else {
                Matchday matchday = schedule.getTeam().getTeamSeasonplan();
                title = matchday.getName();
                matches = matchday.getMatches();
            }
            adapter.setData(matches, title);
            jumpToLastPlayedGame(matches);

        }
        hideProgress();
    }

    /**
     * Scrolls to the first match whose final result is null: with results for matches 0 to 2 and
     * none for match 3, the index is 3. When every match is played, or the list is empty, the
     * index stays 0. linearLayoutManager must already have been created by generateLayoutManager.
     */
    private void jumpToLastPlayedGame(ArrayList<Match> matches) {
        int index = 0;
        for (int i = 0; i < matches.size(); i++) {
            Match match = matches.get(i);
            if (match.getFinalResults() == null) {
                index = i ;
                break;
            }
        }
        linearLayoutManager.scrollToPosition(index);
    }

    @Override
    public void parsingError(Exception e, String url, int parsingOrder) {
        hideProgress();
    }

    public void setCallback(StatsOverviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        // Swipe refresh is delegated to the callback. Without a callback, nothing reloads.
        if (callback != null) {
            callback.subOnRefresh();
        }
    }

    @Override
    public void onMatchSelected(Match match) {
        Result result = match.getFinalResults();
        // Only matches whose final result holds both a home and an away value open the detail
        // screen. A tap on any other match does nothing.
        if (result != null && result.getHome() != null && result.getAway() != null) {
            Intent contentActivityIntent = new Intent(getContext(), ContentActivity.class);
            contentActivityIntent.putExtra("contentKey", "matchDetailsPager");
            contentActivityIntent.putExtra("matchId", match.getMatchId());
            // The extras carry the competition id and type from the statistic resolved in
            // onCreate, and the match's stats url under "url".
            contentActivityIntent.putExtra("competitionId", statistic.getId());
            contentActivityIntent.putExtra("competitionType", statistic.getType());
            contentActivityIntent.putExtra("url", match.getMatchStatsURL());

            Bundle bundle = getAnalyticsReplacements();
            if (match.getHome() != null && match.getAway() != null) {
                // Fills the "@@@match@@@" analytics placeholder with the home and away names
                // separated by a space.
                bundle.putString("@@@match@@@", match.getHome().getName() + " " + match.getAway().getName());
            }
            contentActivityIntent.putExtra("analyticsReplacements", bundle);
            getContext().startActivity(contentActivityIntent);
        }
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        return linearLayoutManager;
    }
}
