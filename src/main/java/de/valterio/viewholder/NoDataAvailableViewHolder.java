package de.valterio.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

/**
 * Holds the text view of the row shown when a list has no data, so the adapter can set its
 * message.
 */
public class NoDataAvailableViewHolder extends RecyclerView.ViewHolder {
    public TextView noData;

    public NoDataAvailableViewHolder(View itemView) {
        super(itemView);
        noData = (TextView) itemView.findViewById(R.id.no_data);
    }
}
