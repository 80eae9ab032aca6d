/*
 * Shows one statistic as a name with a circle chart for each team, handing the home and away
 * values to the two LiveCirclogramm views unchanged.
 */
package de.valterio.viewholder.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.live.stats.LiveStatsCircle;
import de.valterio.ui.view.LiveCirclogramm;

public class LiveStatsCircleViewHolder extends RecyclerView.ViewHolder {

    private TextView mName;
    private LiveCirclogramm mHome, mAway;
    private View mBottomLine;

    public LiveStatsCircleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_stats_circle, parent, false));
        mName = itemView.findViewById(R.id.text);
        mHome = itemView.findViewById(R.id.teamHome);
        mAway = itemView.findViewById(R.id.teamAway);

        mBottomLine = itemView.findViewById(R.id.line);
    }

    public void bind(LiveStatsCircle data) {
        mName.setText(data.name);

        mHome.setData(data.home);
        mAway.setData(data.away);

        // The divider under the row is hidden only for the item flagged as last, so the list ends
        // without a trailing line.
        mBottomLine.setVisibility(data.isLast ? View.GONE : View.VISIBLE);
    }

}
