/*
 * Shows the standings table for a schedule. setData works as in the schedule list: data passed
 * before the view exists is stored, and onViewCreated applies it again.
 */
package de.valterio.fragment.statistic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.valterio.adapter.StandingAdapter;
import de.valterio.interfaces.StatsOverviewCallback;
import de.valterio.model.statistic.Schedule;
import de.valterio.model.statistic.Standing;
import de.valterio.viewholder.statistic.NonLiveRecyclerViewSwipeRefreshFragment;

import java.util.ArrayList;

public class StandingFragment extends NonLiveRecyclerViewSwipeRefreshFragment  {

    private Schedule schedule;
    private StandingAdapter adapter;
    private StatsOverviewCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new StandingAdapter(getActivityContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(adapter);
        setData(schedule);
    }

    @Override
    public void refresh() {

    }

    public void setCallback(StatsOverviewCallback callback) {
        this.callback = callback;
    }

    public void setData(Schedule schedule) {
        this.schedule = schedule;
        if (adapter != null) {
            ArrayList<Standing> standings = new ArrayList<>();
            // Matchday standings are used when both the season and the matchday exist. Round
            // standings are used only when the matchday is null, so a matchday without standings
            // yields an empty list instead of falling back to the round. An empty list also clears
            // any rows shown before.
            if (schedule != null ) {
                if (schedule.getSeason() != null && schedule.getSeason().getMatchday() != null) {
                    if (schedule.getSeason().getMatchday().getStandings() != null) {
                        standings = schedule.getSeason().getMatchday().getStandings();
                    }
                } else if (schedule.getSeason() != null && schedule.getSeason().getRound() != null && schedule.getSeason().getRound().getStandings() != null) {
                    standings = schedule.getSeason().getRound().getStandings();
                }

            }
            adapter.setData(standings);
        }
        hideProgress();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is delegated to the callback. Without a callback, nothing reloads.
        if (callback != null) {
            callback.subOnRefresh();
        }
    }

}
