/*
 * Caches the views of one team member row, which are the profile image, the name, age and match
 * count texts and the container. The adapter fills them in. The views are public fields and are
 * also returned by getters, so callers can use either way to reach them.
 */
package de.valterio.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

public class TeamViewHolder extends RecyclerView.ViewHolder {


    public ImageView profileImage;
    public TextView playerName;
    public TextView playerAge;
    public TextView playerMatches;

    public LinearLayout container;

    /**
     * All lookups run once per holder; because of the casts, a layout whose IDs refer to other
     * view types fails at this point.
     */
    public TeamViewHolder(View itemView) {
        super(itemView);
        profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
        playerName = (TextView) itemView.findViewById(R.id.player_name);
        playerAge = (TextView) itemView.findViewById(R.id.player_age);
        playerMatches = (TextView) itemView.findViewById(R.id.player_matches);
        container = (LinearLayout) itemView.findViewById(R.id.container);
    }

    public ImageView getProfileImage() {
        return profileImage;
    }

    public TextView getPlayerName() {
        return playerName;
    }

    public TextView getPlayerAge() {
        return playerAge;
    }

    public TextView getPlayerMatches() {
        return playerMatches;
    }

    public LinearLayout getContainer() {
        return container;
    }

}
