/*
 * Holds a header row's view and finds its text view once, when the holder is created, for binding
 * code to read through getText.
 */
package de.valterio.viewholder.statistic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

/**
 * Title row above the schedule's matches.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView text;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null when the row's layout has no R.id.text view, and getText then
        // returns that null.
        text = (TextView) itemView.findViewById(R.id.text);
    }

    public TextView getText() {
        return text;
    }
}
