/*
 * Lists league standings in a RecyclerView as a fixed header row followed by one row per team.
 * setData sorts the given list by rank and refreshes. The adapter then treats position 0 as the
 * header and maps each later position to the standing one place earlier in the list.
 */
package de.valterio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.model.statistic.Standing;
import de.valterio.viewholder.statistic.StandingViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StandingAdapter extends RecyclerView.Adapter<StandingViewHolder> {

    private final static int HEADER = 0;
    private final static int ROW = 1;

    private Context context = null;

    private ArrayList<Standing> standings = null;

    public StandingAdapter(Context context){

        this.context = context;
    }

    @NonNull
    @Override
    public StandingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = null;

        // Header and row layouts share StandingViewHolder; only rows are filled with data.
        if(viewType == ROW){

            view = LayoutInflater.from(context).inflate(R.layout.item_standing, viewGroup, false);
        }else {

            view = LayoutInflater.from(context).inflate(R.layout.item_standing_header, viewGroup, false);
        }

        return new StandingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StandingViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);

        if(viewType != HEADER){

            // Position 1 shows the first standing, because the header occupies position 0.
            Standing standing = standings.get(position - 1);

            viewHolder.getRank().setText(String.valueOf(standing.getRank()));
            viewHolder.getTeamName().setText(standing.getTeamName());
            viewHolder.getGames().setText(String.valueOf(standing.getMatches()));
            viewHolder.getWins().setText(String.valueOf(standing.getWin()));
            viewHolder.getDrawn().setText(String.valueOf(standing.getDraw()));
            viewHolder.getLooses().setText(String.valueOf(standing.getLost()));
            viewHolder.getGoals().setText(standing.getGoals());
            viewHolder.getDiff().setText(String.valueOf(standing.getDifference()));
            viewHolder.getPoints().setText(String.valueOf(standing.getPoints()));

            Picasso.get().load(standing.getLogoURL()).fit().centerInside().into(viewHolder.getTeamImage());
        }
    }

    @Override
    public int getItemCount() {

        // The header is counted even without data, so the table head shows before setData.
        return standings != null ? standings.size() + 1 : 1;
    }

    public void setData(ArrayList<Standing> standings){

        this.standings = standings;

        // The caller's list is sorted in place and stays shared with the adapter, so it must not
        // be null. Ranks ascend: rank 1 precedes rank 2 because 1 minus 2 is negative.
        Collections.sort(this.standings, new StandingComperator());

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER : ROW;
    }

    private class StandingComperator implements Comparator<Standing> {

        @Override
        public int compare(Standing standing1, Standing standing2) {

            return standing1.getRank() - standing2.getRank();
        }
    }
}
