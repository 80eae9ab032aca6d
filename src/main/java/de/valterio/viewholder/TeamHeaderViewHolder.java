package de.valterio.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

/**
 * Category header row of the team list; the spacer row uses it too and has no text view.
 */
public class TeamHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView text;

    public TeamHeaderViewHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
    }

    public TextView getText() {
        return text;
    }
}
