/*
 * Caches the views of one lineup row, meaning a shirt number and a player name for each side, plus
 * a container and a check view per side and a scroll view. It only looks the views up once and
 * hands them out through getters, so the adapter sets their content and visibility. Home and away
 * fields form matching pairs, which lets adapter code treat both sides the same way.
 */
package de.valterio.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

public class LineUpViewHolder extends RecyclerView.ViewHolder {

    private ScrollView scrollView;
    private TextView homeNumber;
    private TextView homeName;
    private TextView awayNumber;
    private TextView awayName;

    private RelativeLayout homeContainer;
    private RelativeLayout awayContainer;
    private View homeCheck;
    private View awayCheck;

    /**
     * Each cast is checked when the holder is built, so a layout whose IDs point at other view
     * types fails with a ClassCastException here, not later while binding.
     */
    public LineUpViewHolder(View itemView) {
        super(itemView);
        scrollView = (ScrollView) itemView.findViewById(R.id.scroll);
        homeContainer = (RelativeLayout) itemView.findViewById(R.id.home_container);
        homeNumber = (TextView) itemView.findViewById(R.id.home_shirtnumber);
        homeName = (TextView) itemView.findViewById(R.id.home_player);
        awayContainer = (RelativeLayout) itemView.findViewById(R.id.away_container);
        awayNumber = (TextView) itemView.findViewById(R.id.away_shirtnumber);
        awayName = (TextView) itemView.findViewById(R.id.away_player);
        // The check views are kept as plain View because the holder itself only ever needs their
        // base type.
        homeCheck = itemView.findViewById(R.id.home_check);
        awayCheck = itemView.findViewById(R.id.away_check);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public TextView getHomeNumber() {
        return homeNumber;
    }

    public TextView getHomeName() {
        return homeName;
    }

    public TextView getAwayNumber() {
        return awayNumber;
    }

    public TextView getAwayName() {
        return awayName;
    }

    public RelativeLayout getHomeContainer() {
        return homeContainer;
    }

    public RelativeLayout getAwayContainer() {
        return awayContainer;
    }

    public View getHomeCheck() {
        return homeCheck;
    }

    public View getAwayCheck() {
        return awayCheck;
    }
}
