package de.valterio.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

/**
 * Keeps the football field image and its container for a lineup field row, and tracks which team,
 * home or away, is selected. The selection starts at home. It only changes through the two select
 * methods, and only when the device resource says the device is not a tablet. On a tablet it
 * therefore stays at its start value.
 */
public class LineupFieldViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so that the select methods can read the tablet flag from resources each time they are
     * called.
     */
    private Context context = null;

    private RelativeLayout footballFieldContainer = null;
    private ImageView footballFieldView = null;
    private TEAM currentSelectedTeam = TEAM.HOME;

    public enum TEAM {
        HOME, AWAY
    }

    public LineupFieldViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        footballFieldContainer = itemView.findViewById(R.id.field_container);
        footballFieldView = itemView.findViewById(R.id.field);
    }

    public void onHomeIsSelected(){
        // Setting the value is skipped when home is already selected, and it is also skipped on
        // tablets, where the selection stays at its current value.
        if(currentSelectedTeam != TEAM.HOME && !context.getResources().getBoolean(R.bool.configLibIsTablet)){
            currentSelectedTeam = TEAM.HOME;
        }
    }

    public void onAwayIsSelected(){
        // Mirrors onHomeIsSelected for the away side and uses the same tablet rule.
        if(currentSelectedTeam != TEAM.AWAY && !context.getResources().getBoolean(R.bool.configLibIsTablet)){
            currentSelectedTeam = TEAM.AWAY;
        }
    }

    public ImageView getFootballFieldView() {
        return footballFieldView;
    }

    public RelativeLayout getFootballFieldContainer() {
        return footballFieldContainer;
    }

    public TEAM getCurrentSelectedTeam() { return currentSelectedTeam; }
}
