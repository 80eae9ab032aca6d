/*
 * Shows one statistic as a name with a bar for each team, each sized against the combined total of
 * both teams.
 */
package de.valterio.viewholder.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.live.stats.LiveStatsLine;
import de.valterio.ui.view.LiveLinearogramm;

public class LiveStatsLineViewHolder extends RecyclerView.ViewHolder {

    private TextView mName;
    private LiveLinearogramm mHome, mAway;
    private View mBottomLine;

    public LiveStatsLineViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_stats_line, parent, false));
        mName = itemView.findViewById(R.id.text);
        mHome = itemView.findViewById(R.id.teamHome);
        mAway = itemView.findViewById(R.id.teamAway);

        mBottomLine = itemView.findViewById(R.id.line);
    }

    public void bind(LiveStatsLine data) {
        // Both bars share the sum as their maximum, e.g. home 3 and away 1 give a maximum of 4, so
        // home is drawn as 3 of 4 and away as 1 of 4; the boolean marks the home side.
        int maxValue = data.home + data.away;
        mName.setText(data.name);
        mHome.setData(true, data.home, maxValue);
        mAway.setData(false, data.away, maxValue);

        mBottomLine.setVisibility(data.isLast ? View.GONE : View.VISIBLE);
    }

}
