/*
 * Lays out two teams' lineups side by side, one row per index, with the home player in one half
 * and the away player in the other. setData takes both lists from a Match, and the row count is
 * the size of the longer list. Each bind fills both halves from the same position and hides a half
 * whose list has run out. currentSelectedPlayer marks a player by person ID with a check mark;
 * setData clears it, so no check shows after new data.
 */
package de.valterio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.statistic.LineupPlayer;
import de.valterio.model.statistic.Match;
import de.valterio.viewholder.LineUpViewHolder;

import java.util.ArrayList;

public class LineUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int LINEUP_ROW = 0;
    private Context context;

    private ArrayList<LineupPlayer> homeLineup = null;
    private ArrayList<LineupPlayer> awayLineup = null;

    /**
     * Compared by person ID while binding; setData resets it to null.
     */
    private LineupPlayer currentSelectedPlayer = null;

    public LineUpAdapter(Context context) {
        super();

        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_lineup, null);

        return new LineUpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every position maps to LINEUP_ROW, so the default branch is never taken.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case LINEUP_ROW:
                fillLineUpRow((LineUpViewHolder) holder, position);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 11 home and 14 away players give 14 rows, and rows 11 to 13 show only the away
        // half. If only one list is set, its size is used; with neither, the count is 0.
        int count = 0;
        if (homeLineup != null && awayLineup != null) {
            if (homeLineup.size() > awayLineup.size()) {
                count = homeLineup.size();
            } else {
                count = awayLineup.size();
            }
        } else {
            if (homeLineup != null) {
                count = homeLineup.size();
            } else if (awayLineup != null) {
                count = awayLineup.size();
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return LINEUP_ROW;
    }

    private void fillLineUpRow(LineUpViewHolder viewHolder, int position) {
        // The size check lets the shorter lineup run out while the other one still fills its half
        // of the row; the half past its end is hidden.
        if (homeLineup != null && homeLineup.size() > position) {
            LineupPlayer homePlayer = homeLineup.get(position);
            viewHolder.getHomeContainer().setVisibility(View.VISIBLE);
            // For a null entry the container stays visible, and its texts and tag are not
            // rewritten.
            if (homePlayer != null) {
                String num = homePlayer.getShirtnumber();

                viewHolder.getHomeName().setText(homePlayer.getPlayerName());
                viewHolder.getHomeNumber().setText(num);
                // The container's tag holds the player shown in that half.
                viewHolder.getHomeContainer().setTag(homePlayer);

                // A missing shirt number or "0" hides the number with INVISIBLE rather than GONE,
                // so the row keeps its layout space.
                if (num == null || num.equals("0")) {
                    viewHolder.getHomeNumber().setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.getHomeNumber().setVisibility(View.VISIBLE);
                }

                // The check mark shows only when a selection exists and its person ID equals this
                // player's.
                if (currentSelectedPlayer != null && homePlayer.getPersonId().equals(currentSelectedPlayer.getPersonId())) {
                    viewHolder.getHomeCheck().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getHomeCheck().setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // INVISIBLE keeps the empty half's space, so the away half stays in its place in the
            // row.
            viewHolder.getHomeContainer().setVisibility(View.INVISIBLE);
        }

        if (awayLineup != null && awayLineup.size() > position) {
            LineupPlayer awayPlayer = awayLineup.get(position);
            viewHolder.getAwayContainer().setVisibility(View.VISIBLE);
            if (awayPlayer != null) {
                String num = awayPlayer.getShirtnumber();

                viewHolder.getAwayName().setText(awayPlayer.getPlayerName());
                viewHolder.getAwayNumber().setText(num);
                viewHolder.getAwayContainer().setTag(awayPlayer);

                if (num == null || num.equals("0")) {
                    viewHolder.getAwayNumber().setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.getAwayNumber().setVisibility(View.VISIBLE);
                }

                if (currentSelectedPlayer != null && awayPlayer.getPersonId().equals(currentSelectedPlayer.getPersonId())) {
                    viewHolder.getAwayCheck().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getAwayCheck().setVisibility(View.INVISIBLE);
                }
            }
        } else {
            viewHolder.getAwayContainer().setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Each side is replaced only when the match has that team, so a null match or team leaves the
     * earlier list in place; the selection is still cleared and the list redrawn.
     */
    public void setData(Match match) {
        if (match != null) {
            if (match.getHome() != null) {
                homeLineup = match.getHome().getLineupPlayers();
            }
            if (match.getAway() != null) {
                awayLineup = match.getAway().getLineupPlayers();
            }
        }

        currentSelectedPlayer = null;

        notifyDataSetChanged();
    }
}
