/*
 * Base class for the media list rows. Each subclass takes its inflated row view and fills it in
 * from one item of its own media type.
 */
package de.valterio.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.model.media.MediaItem;

public abstract class MediaViewHolder<T extends MediaItem> extends RecyclerView.ViewHolder {
    public MediaViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
