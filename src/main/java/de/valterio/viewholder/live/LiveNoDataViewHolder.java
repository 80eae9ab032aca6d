/*
 * Shows an empty-state row: the constructor inflates item_no_data_live into the parent and sets
 * the given image resource and message once, with no later bind.
 */
package de.valterio.viewholder.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

public class LiveNoDataViewHolder extends RecyclerView.ViewHolder {

    public LiveNoDataViewHolder(ViewGroup parent, String text, int drawableId) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_data_live, parent, false));

        ((ImageView) itemView.findViewById(R.id.imageView)).setImageResource(drawableId);
        ((TextView) itemView.findViewById(R.id.textView)).setText(text);
    }
}
