/*
 * Holds one schedule row and looks up its six child views once, when the holder is created, so
 * that binding code can fill the date, score, team names and logos through the getters without
 * searching the view tree again for each item.
 */
package de.valterio.viewholder.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

/**
 * One schedule row: date, both teams with their logos and the score.
 */
public class MatchViewHolder extends RecyclerView.ViewHolder {

    private TextView date;
    private TextView score;
    private TextView homeName;
    private TextView awayName;
    private ImageView homeIcon;
    private ImageView awayIcon;

    /**
     * A child id missing from the row's layout leaves its field null, and the matching getter then
     * returns null.
     */
    public MatchViewHolder(View itemView) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.date);
        score = (TextView) itemView.findViewById(R.id.score);
        homeName = (TextView) itemView.findViewById(R.id.home_name);
        awayName = (TextView) itemView.findViewById(R.id.away_name);
        homeIcon = (ImageView) itemView.findViewById(R.id.home_icon);
        awayIcon = (ImageView) itemView.findViewById(R.id.away_icon);
    }

    public TextView getDate() {
        return date;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getHomeName() {
        return homeName;
    }

    public TextView getAwayName() {
        return awayName;
    }

    public ImageView getHomeIcon() {
        return homeIcon;
    }

    public ImageView getAwayIcon() {
        return awayIcon;
    }

    /**
     * Returns the row's root view, the same itemView passed to the constructor, for use such as
     * click handling on the whole row.
     */
    public View getItemView() {
        return itemView;
    }
}
