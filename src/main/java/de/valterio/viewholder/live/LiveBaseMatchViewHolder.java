/*
 * Abstract base for match holders typed by their data M: the context-only constructor inflates
 * item_match without a parent and hands it to the two-argument constructor, and subclasses supply
 * bind.
 */
package de.valterio.viewholder.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import de.valterio.R;

public abstract class LiveBaseMatchViewHolder<M> {

    public Context context;

    public LiveBaseMatchViewHolder(Context context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.item_match, null));
    }

    public LiveBaseMatchViewHolder(Context context, View itemView) {
    }

    public abstract void bind(M data);
}
