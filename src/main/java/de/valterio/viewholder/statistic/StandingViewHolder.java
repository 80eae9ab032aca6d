/*
 * Holds the ten child views of one standings row: team image, team name, rank, games, wins, drawn,
 * looses, goals, diff and points. Each is found by id once, in the constructor, so binding a row
 * only reads the stored references through the getters.
 */
package de.valterio.viewholder.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

public class StandingViewHolder extends RecyclerView.ViewHolder {
    private ImageView teamImage;
    private TextView teamName;
    private TextView rank;
    private TextView games;
    private TextView wins;
    private TextView drawn;
    private TextView looses;
    private TextView goals;
    private TextView diff;
    private TextView points;

    /**
     * A missing id leaves its field null, and a view of another type makes the cast throw
     * ClassCastException.
     */
    public StandingViewHolder(View itemView) {
        super(itemView);

        // Several field names differ from their layout ids: teamImage uses image, teamName uses
        // team, wins uses win, looses uses lost and goals uses goal. Search by the id, not the
        // field name, when you edit the layout.
        teamImage = (ImageView) itemView.findViewById(R.id.image);
        teamName = (TextView) itemView.findViewById(R.id.team);
        rank = (TextView) itemView.findViewById(R.id.rank);
        games = (TextView) itemView.findViewById(R.id.games);
        wins = (TextView) itemView.findViewById(R.id.win);
        drawn = (TextView) itemView.findViewById(R.id.drawn);
        looses = (TextView) itemView.findViewById(R.id.lost);
        goals = (TextView) itemView.findViewById(R.id.goal);
        diff = (TextView) itemView.findViewById(R.id.diff);
        points = (TextView) itemView.findViewById(R.id.points);
    }

    public ImageView getTeamImage() {
        return teamImage;
    }

    public TextView getTeamName() {
        return teamName;
    }

    public TextView getRank() {
        return rank;
    }

    public TextView getGames() {
        return games;
    }

    public TextView getWins() {
        return wins;
    }

    public TextView getDrawn() {
        return drawn;
    }

    public TextView getLooses() {
        return looses;
    }

    public TextView getGoals() {
        return goals;
    }

    public TextView getDiff() {
        return diff;
    }

    public TextView getPoints() {
        return points;
    }
}
