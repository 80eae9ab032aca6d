package de.valterio.viewholder;

import android.view.View;

import de.valterio.viewholder.statistic.HeaderViewHolder;

/**
 * Category header row of the team list; the spacer row uses it too and has no text view.
 */
public class TeamHeaderViewHolder extends HeaderViewHolder {

    public TeamHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
