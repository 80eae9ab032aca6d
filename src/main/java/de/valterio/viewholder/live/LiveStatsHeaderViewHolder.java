/*
 * Header row for the statistics list, showing a caption between the home and away flags.
 */
package de.valterio.viewholder.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.activity.LiveTickerActivity;

public class LiveStatsHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mName;
    private ImageView mHomeIcon, mAwayIcon;

    public LiveStatsHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_stats_header, parent, false));

        mName = itemView.findViewById(R.id.text);
        mHomeIcon = itemView.findViewById(R.id.teamHomeIcon);
        mAwayIcon = itemView.findViewById(R.id.teamAwayIcon);

        // Flags are requested once at construction and only when the parent's context is a
        // LiveTickerActivity, so bind changes just the caption and a reused holder keeps the same
        // flags.
        if (parent.getContext() instanceof LiveTickerActivity) {
            ((LiveTickerActivity) parent.getContext()).loadFlag(mHomeIcon, true);
            ((LiveTickerActivity) parent.getContext()).loadFlag(mAwayIcon, false);
        }

    }

    public void bind(String data) {
        mName.setText(data);
    }

}
