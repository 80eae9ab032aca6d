/*
 * Holds the child views of one list row so callers can fill them on each bind without searching
 * the view tree again. The constructor looks up every view by id once, and the getters return
 * those same references unchanged.
 */
package de.valterio.viewholder.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

public class MatchEventViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private RelativeLayout containerLeft;
    private RelativeLayout containerRight;
    private TextView text;
    private TextView minute;
    private ImageView icon2;
    private TextView text2;

    public MatchEventViewHolder(View itemView) {
        super(itemView);

        // Each lookup returns null if the inflated layout lacks that id, and the cast throws
        // ClassCastException if the view there has another type. Either result is stored as is and
        // later handed out by its getter.
        icon = (ImageView) itemView.findViewById(R.id.icon);
        containerLeft = (RelativeLayout) itemView.findViewById(R.id.containerLeft);
        containerRight = (RelativeLayout) itemView.findViewById(R.id.containerRight);
        text = (TextView) itemView.findViewById(R.id.text);
        minute = (TextView) itemView.findViewById(R.id.minute);
        icon2 = (ImageView) itemView.findViewById(R.id.icon2);
        text2 = (TextView) itemView.findViewById(R.id.text2);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }

    public TextView getMinute() {
        return minute;
    }

    public ImageView getIcon2() {
        return icon2;
    }

    public TextView getText2() {
        return text2;
    }

    public RelativeLayout getContainerLeft() {
        return containerLeft;
    }

    public RelativeLayout getContainerRight() {
        return containerRight;
    }
}
